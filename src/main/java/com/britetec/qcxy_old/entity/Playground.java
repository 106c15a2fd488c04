/*
 * Holds one post in the feed list: author details, the post title, counters and flags, plus nested
 * lists of images, post tags, the author's tags and comments. Most fields are read-only; only the
 * like count and the liked flag have setters, so a like toggled on screen can be written into the
 * item without reloading the list. Flags are ints rather than booleans, using the 0 and 1 values
 * noted beside them.
 */
package com.britetec.qcxy_old.entity;

import java.util.List;

/**
 * 说说列表项
 */
public class Playground {

    private String id;
    private String type;//casual：随便说说，ask：问
    private String userId;
    private String nickName;
    private String anonymousName;
    private int isAnonymous;//是否匿名 0：否，1：匿名
    private int isAuthentication;
    /**
     * sex is an int code; User documents 0 as male and 1 as female.
     */
    private int sex;
    private String grade;
    private String headPortrait;
    private String schoolName;
    private String title;
    private String createtime;
    private int likeTimes;
    private int messageTimes;
    private int isLike;//是否点赞 0：否，1：是
    private int isTop;//1:置顶;0:未置顶
    private int reNum;//打赏人数
    /**
     * None of these lists is initialised here, so each stays null unless filled in and callers
     * must check before iterating.
     */
    private List<PlaygroundImg> imgList;
    private List<Label> labels;
    private List<Label> userLabels;
    private List<CommentItem> commentsList;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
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

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public int getSex() {
        return sex;
    }

    public String getGrade() {
        return grade;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getLikeTimes() {
        return likeTimes;
    }

    /**
     * Change this together with setIsLike so the counter and the flag agree, e.g. isLike 0 with
     * likeTimes 4 becomes isLike 1 with likeTimes 5.
     */
    public void setLikeTimes(int likeTimes) {
        this.likeTimes = likeTimes;
    }

    public int getMessageTimes() {
        return messageTimes;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getReNum() {
        return reNum;
    }

    public List<PlaygroundImg> getImgList() {
        return imgList;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public List<Label> getUserLabels() {
        return userLabels;
    }

    public List<CommentItem> getCommentsList() {
        return commentsList;
    }
}
