/*
 * One album image of a user: an id plus its url, read-only; implements Serializable.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;

/**
 * 用户相册图片
 */
public class UserInfoImg implements Serializable {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
