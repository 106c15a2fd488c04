/*
 * Holds one message item that pairs the writer's user id, real name and anonymous name with the
 * message text and an anonymity flag. It is a Serializable bean whose getters and setters store
 * and return values unchanged.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;

/**
 * 留言的子项,自己的名字和对方的名字(组合体)
 */
public class ReplyMessage implements Serializable {

        /*uId (string, optional): 用户ID ,
        nickName (string, optional): 用户姓名 ,
        anonymousName (string, optional): 匿名用户姓名 ,
        isAnonymous (integer, optional): 是否匿名 1：匿名，2：否,
        content (string, optional): 留言内容*/

    String uId;
    String content;
    String nickName;
    String anonymousName;
    /**
     * The documented values are 1 and 2, so the int default 0 means neither until setIsAnonymous
     * runs.
     */
    int isAnonymous;

    public String getContent() {
        return content;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAnonymousName() {
        return anonymousName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAnonymousName(String anonymousName) {
        this.anonymousName = anonymousName;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
