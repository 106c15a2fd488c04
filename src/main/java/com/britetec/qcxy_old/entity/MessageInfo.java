/*
 * Read-only system message with a title, a short intro, a link and a creation time, all kept as
 * strings.
 */
package com.britetec.qcxy_old.entity;

/**
 * 系统消息
 */
public class MessageInfo {

    private String title;
    private String intro;
    private String url;
    private String createtime;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getUrl() {
        return url;
    }

    public String getCreatetime() {
        return createtime;
    }
}
