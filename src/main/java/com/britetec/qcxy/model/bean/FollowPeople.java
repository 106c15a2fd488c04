/*
 * Holds the follow flag from a follow request; callers treat 1 as following.
 */
package com.britetec.qcxy.model.bean;

/**
 * 关注结果
 */
public class FollowPeople {

    private int follow;//1：已关注，0：未关注

    public int getFollow() {
        return follow;
    }
}
