/*
 * One image of a feed item, given as a full-size path and a smaller path.
 */
package com.britetec.qcxy_old.entity;

/**
 * 说说列表图片
 */
public class PlaygroundImg {

    private String imgPath;
    private String imgPathSmall;

    public String getImgPath() {
        return imgPath;
    }

    public String getImgPathSmall() {
        return imgPathSmall;
    }
}
