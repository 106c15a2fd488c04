/*
 * One message in a conversation: sender id, name, anonymity flag with alias, head portrait, text
 * and time, all read-only.
 */
package com.britetec.qcxy_old.entity;

/**
 * 对话记录
 */
public class DialogInfo {

    private String userId;
    private String nickName;
    /**
     * The alias is stored beside the real nickname and both are returned, so the caller chooses
     * which to show.
     */
    private String anonymousName;
    private int isAnonymous;//是否匿名 1：匿名
    private String headPortrait;
    private String content;
    private String createtime;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAnonymousName() {
        return anonymousName;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
