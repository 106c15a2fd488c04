/*
 * Minimal pair of commenter name and text, with getters only, for showing a comment inline.
 */
package com.britetec.qcxy_old.entity;

/**
 * 说说列表里显示的评论
 */
public class CommentItem {

    private String nickName;
    private String content;

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }
}
