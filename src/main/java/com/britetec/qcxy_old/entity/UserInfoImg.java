package com.britetec.qcxy_old.entity;

/**
 * 用户相册图片
 */
public class UserInfoImg {

    private String url;

    public String getUrl() {
        return url;
    }
}
