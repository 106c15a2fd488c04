/*
 * Holds the logged-in user or a viewed profile: session token, identity, school and department,
 * dating status, errand statistics and settings, and lists of album images and tags. Setters exist
 * only for the token, nickname, sex, avatar, authentication state, school id and name, department
 * id and entrance year; every other field is fixed once filled. The lists are not initialised here
 * and stay null unless filled in.
 */
package com.britetec.qcxy_old.entity;

import java.util.List;

/**
 * 登录用户/用户资料
 */
public class User {

    private String id;
    /**
     * token has a setter so a new session token can be stored on the same object that holds the
     * rest of the user.
     */
    private String token;
    private String userCode;
    private String mobilePhone;
    private String nickname;
    private int sex;//0:男 1:女
    private String headPortrait;
    private String birthDay;
    private String grade;
    private int isAuthentication;
    private String schoolId;
    private String schoolName;
    private String departmentId;
    private String departmentName;
    private String entranceYear;
    private String loveState;
    private String loveStateCn;
    private String personalizedSignature;
    private int follow;//是否已关注 1：是
    private int helpOthersNum;//接单数
    private int helpSelfNum;//发单数
    /**
     * The lowest reward an errand may offer, kept as a double like the PersonalAccount amounts.
     */
    private double minAmount;//跑腿最低赏金
    /**
     * Parts per thousand: with rate 6, withdrawing 100.00 costs 100 * 6 / 1000 = 0.60 as fee.
     */
    private int rate;//提现手续费，千分之几
    private List<UserInfoImg> userimgs;
    /**
     * These three lists hold UserInfoLabel, which is Parcelable, so a list can be put into an
     * Intent directly.
     */
    private List<UserInfoLabel> hobbyList;
    private List<UserInfoLabel> recentList;
    private List<UserInfoLabel> labels;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getGrade() {
        return grade;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getEntranceYear() {
        return entranceYear;
    }

    public void setEntranceYear(String entranceYear) {
        this.entranceYear = entranceYear;
    }

    public String getLoveState() {
        return loveState;
    }

    public String getLoveStateCn() {
        return loveStateCn;
    }

    public String getPersonalizedSignature() {
        return personalizedSignature;
    }

    public int getFollow() {
        return follow;
    }

    public int getHelpOthersNum() {
        return helpOthersNum;
    }

    public int getHelpSelfNum() {
        return helpSelfNum;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public int getRate() {
        return rate;
    }

    public List<UserInfoImg> getUserimgs() {
        return userimgs;
    }

    public List<UserInfoLabel> getHobbyList() {
        return hobbyList;
    }

    public List<UserInfoLabel> getRecentList() {
        return recentList;
    }

    public List<UserInfoLabel> getLabels() {
        return labels;
    }
}
