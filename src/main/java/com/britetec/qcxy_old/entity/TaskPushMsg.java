/*
 * Extra payload of a push message: an item id, an int push type, a user id, and an authentication
 * flag held as a String, whereas User holds it as an int.
 */
package com.britetec.qcxy_old.entity;

/**
 * 推送消息的附加内容
 */
public class TaskPushMsg {

    private String id;
    private int type;//推送类型
    private String userId;
    private String isAuthentication;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getIsAuthentication() {
        return isAuthentication;
    }
}
