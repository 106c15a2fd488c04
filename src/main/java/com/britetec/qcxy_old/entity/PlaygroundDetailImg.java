/*
 * One image of a post detail, given as a full-size path and a smaller path.
 */
package com.britetec.qcxy_old.entity;

/**
 * 说说详情图片
 */
public class PlaygroundDetailImg {

    private String imgPath;
    private String imgPathSmall;

    public String getImgPath() {
        return imgPath;
    }

    public String getImgPathSmall() {
        return imgPathSmall;
    }
}
