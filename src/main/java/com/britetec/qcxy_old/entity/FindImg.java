/*
 * Holds a full-size and a small image path for one lost-and-found picture.
 */
package com.britetec.qcxy_old.entity;

/**
 * 失物招领图片
 */
public class FindImg {

    private String imgPath;
    private String imgPathSmall;

    public String getImgPath() {
        return imgPath;
    }

    public String getImgPathSmall() {
        return imgPathSmall;
    }
}
