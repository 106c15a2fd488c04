/*
 * One entry with a display name, an image path and the url linked to it, all read-only.
 */
package com.britetec.qcxy_old.entity;

/**
 * 夜间页的发现入口（小游戏等）
 */
public class FindItem {

    private String name;
    private String imgPath;
    private String url;

    public String getName() {
        return name;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getUrl() {
        return url;
    }
}
