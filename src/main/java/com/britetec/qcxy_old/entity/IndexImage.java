/*
 * Read-only id, title and image path for one carousel slide.
 */
package com.britetec.qcxy_old.entity;

/**
 * 首页轮播图
 */
public class IndexImage {

    private String id;
    private String title;
    private String imgPath;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgPath() {
        return imgPath;
    }
}
