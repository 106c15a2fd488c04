/*
 * Read-only holder for one broadcast message: sender nickname, avatar, school, content and
 * creation time, all kept as strings and exposed only through getters.
 */
package com.britetec.qcxy.model.bean;

/**
 * 全校广播消息
 */
public class GlobalMessage {

    private String nickName;
    private String headPortrait;
    private String schoolName;
    private String content;
    private String createtime;

    public String getNickName() {
        return nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
