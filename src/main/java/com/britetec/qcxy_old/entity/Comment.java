/*
 * Holds one comment: the author, the anonymity flag with an alias, school, content and time, plus
 * the comment it replies to. Only the like flag and like count can be changed, so a screen can
 * update them locally after a like.
 */
package com.britetec.qcxy_old.entity;

/**
 * 评论/留言
 */
public class Comment {

    private String id;
    private String userId;
    private String nickName;
    private String anonymousName;
    private int isAnonymous;//是否匿名 0：否，1：匿名
    private String headPortrait;
    private String schoolName;
    private String content;
    private String createtime;
    private String type;//comments：楼主回复，comments_in：评论
    private int isLike;//是否点赞 0：否，1：是
    /**
     * Like count, paired with isLike; update both together so they stay consistent.
     */
    private int likeTime;
    private ReplyMessage rm;//回复的楼层

    public String getId() {
        return id;
    }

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

    public String getSchoolName() {
        return schoolName;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getType() {
        return type;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * Plain assignment with no range check, so any int is kept.
     */
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeTime() {
        return likeTime;
    }

    public void setLikeTime(int likeTime) {
        this.likeTime = likeTime;
    }

    public ReplyMessage getRm() {
        return rm;
    }
}
