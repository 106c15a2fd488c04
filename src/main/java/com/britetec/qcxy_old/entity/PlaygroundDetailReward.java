/*
 * One person who rewarded or liked a post, holding just an avatar path; implements Serializable.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;

/**
 * 打赏/点赞的人
 */
public class PlaygroundDetailReward implements Serializable {

    private String headPortrait;

    public String getHeadPortrait() {
        return headPortrait;
    }
}
