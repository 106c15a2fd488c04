/*
 * Settings for the image picker, built by the nested Builder and passed in an Intent as a
 * Serializable extra. Builder writes straight into the one ImageConfig it owns and build returns
 * that same instance, so a Builder should not be reused after build. Defaults are multi-select
 * with up to 9 images, no crop, no camera, an empty preselected list and the folder
 * /ImageSelector/Pictures.
 */
package com.britetec.qcxy_old.imageselector;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片选择器的设置，由 Builder 生成后随 Intent 交给 ImageSelectorActivity
 */
public class ImageConfig implements Serializable {

    /**
     * The loader is serialized with the config, so the object given to Builder must itself be
     * serializable or writing the Intent extra fails.
     */
    private ImageLoader loader;
    private int steepToolBarColor;
    private int titleBgColor;
    private int titleSubmitTextColor;
    private int titleTextColor;
    private boolean mutiSelect = true;
    private int maxSize = 9;
    private boolean crop;
    private boolean showCamera;
    private ArrayList<String> pathList = new ArrayList<>();
    private String filePath = "/ImageSelector/Pictures";
    private int requestCode;

    public ImageLoader getLoader() {
        return loader;
    }

    public int getSteepToolBarColor() {
        return steepToolBarColor;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public int getTitleSubmitTextColor() {
        return titleSubmitTextColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public boolean isMutiSelect() {
        return mutiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public ArrayList<String> getPathList() {
        return pathList;
    }

    /**
     * 拍照和裁剪的图片存放的目录，相对外部存储根目录
     */
    public String getFilePath() {
        return filePath;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public static class Builder {

        /**
         * The single instance every setter writes into and build hands out.
         */
        private final ImageConfig config = new ImageConfig();

        public Builder(ImageLoader loader) {
            config.loader = loader;
        }

        /**
         * 状态栏颜色
         */
        public Builder steepToolBarColor(int color) {
            config.steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            config.titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            config.titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        /**
         * 多选时最多选几张
         */
        public Builder mutiSelectMaxSize(int maxSize) {
            // No range check: 0 or a negative number is stored as given.
            config.maxSize = maxSize;
            return this;
        }

        /**
         * 只选一张，点图即返回
         */
        public Builder singleSelect() {
            config.mutiSelect = false;
            return this;
        }

        /**
         * 单选后把图片居中裁成正方形再返回
         */
        public Builder crop() {
            config.crop = true;
            return this;
        }

        /**
         * 第一格为拍照
         */
        public Builder showCamera() {
            config.showCamera = true;
            return this;
        }

        /**
         * 已选的图片，打开时显示为选中
         */
        public Builder pathList(ArrayList<String> pathList) {
            // Copies the list so later changes to the caller's list do not reach the config;
            // passing null throws NullPointerException from the ArrayList copy constructor.
            config.pathList = new ArrayList<>(pathList);
            return this;
        }

        public Builder filePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public Builder requestCode(int requestCode) {
            config.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            // Returns the same instance the Builder fills, so calling setters after build still
            // changes the returned config.
            return config;
        }
    }
}
