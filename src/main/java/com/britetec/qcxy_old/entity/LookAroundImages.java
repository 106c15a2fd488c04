/*
 * Carries one goods image as a full-size path and a small path, both read-only, and implements
 * Serializable.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;

/**
 * 二手市场商品图片
 */
public class LookAroundImages implements Serializable {

    private String imgPath;
    private String imgPathSmall;

    public String getImgPath() {
        return imgPath;
    }

    public String getImgPathSmall() {
        return imgPathSmall;
    }
}
