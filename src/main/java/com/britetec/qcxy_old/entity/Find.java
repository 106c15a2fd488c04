/*
 * One lost-and-found list entry. It holds the author's details, anonymity and authentication
 * flags, contact phone, content, time, and lists of images and labels. Every field is read-only,
 * and a numeric type code separates the kinds of post.
 */
package com.britetec.qcxy_old.entity;

import java.util.List;

/**
 * 失物招领列表项
 */
public class Find {

    private String id;
    private int type;//0：寻物，1：招领，2：感谢
    private String userId;
    private String nickName;
    private String anonymousName;
    private int isAnonymous;//是否匿名 0：否，1：匿名
    private int isAuthentication;
    private int sex;
    private String grade;
    private String headPortrait;
    /**
     * The poster's phone number is exposed through a getter alongside the public fields.
     */
    private String mobilePhone;
    private String schoolName;
    private String content;
    private String createtime;
    /**
     * Both lists are returned as held, not copied, so a caller's changes show in this object.
     */
    private List<FindImg> imgList;
    private List<Label> labels;

    public String getId() {
        return id;
    }

    public int getType() {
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

    public String getMobilePhone() {
        return mobilePhone;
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

    public List<FindImg> getImgList() {
        return imgList;
    }

    public List<Label> getLabels() {
        return labels;
    }
}
