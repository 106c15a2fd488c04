/*
 * Full lost-and-found post for the detail screen: author fields, title and content, like and
 * message counters, like and deleted flags, a share URL, and image and label lists. Unlike Find it
 * has no type code or authentication flag. Nothing can be set, so a like shown on screen must be
 * tracked outside this object.
 */
package com.britetec.qcxy_old.entity;

import java.util.List;

/**
 * 失物招领详情
 */
public class FindDetail {

    private String id;
    private String userId;
    private String nickName;
    private String anonymousName;
    private int isAnonymous;//是否匿名 0：否，1：匿名
    private int sex;
    private String grade;
    private String headPortrait;
    private String mobilePhone;
    private String schoolName;
    private String title;
    private String content;
    private String createtime;
    /**
     * Counts as received; with no setter, a local like does not change them here.
     */
    private int likeTimes;
    private int messageTimes;
    private int isLike;//是否点赞 0：否
    private int isDel;//是否已删除 0：否
    private String shareUrl;
    private List<FindImg> imgList;
    private List<Label> labels;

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

    public int getSex() {
        return sex;
    }

    public String getGrade() {
        return grade;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getLikeTimes() {
        return likeTimes;
    }

    public int getMessageTimes() {
        return messageTimes;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsDel() {
        return isDel;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<FindImg> getImgList() {
        return imgList;
    }

    public List<Label> getLabels() {
        return labels;
    }
}
