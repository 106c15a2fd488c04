/*
 * Holds the full record of one task. This covers the poster's profile, title, labels, reward,
 * status and counters, up to two images each with a thumbnail, an address and hoped-for time, a
 * share link, a mode, and flags for deletion, taker, poster and verification. Every getter and
 * setter passes its value through without checks, so the codes in the comments are not enforced
 * here. It implements Serializable and contains every field MyTask has. The two are still separate
 * types, so converting between them means copying field by field.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;
import java.util.List;

public class TaskInfo implements Serializable {
     /*id (string): 任务Id ,
    userId (string): 用户Id ,
    nickName (string): 昵称 ,
    isAnonymous (integer): 是否匿名 1：匿名，2：否,
    anonymousName (string): 匿名姓名 ,
    mobilePhone (string): 手机号 ,
    schoolName (string): 学校或机构名称 ,
    grade (string): 年级 ,
    title (string): 任务标题 ,
    taskLabels (array[任务标签]),
    rewardMoney (number): 悬赏金额 ,
    status (string): 状态 1：已发单，2：已接单，,
    click (number): 点击量 ,
    isComments (integer): 是否已评论 1：是，2：否,
    headPortrait (string): 用户头像图片路径地址 ,
    sex (integer): 性别 1：男，2：女,
    createtime (string): 发布时间 ,
    statusCn (string): 任务状态说明 ,
    messageTimes (number): 留言次数 */

    String id;
    String userId;
    String nickName;
    /**
     * The documented values are 1 and 2, so the int default 0 means neither until setIsAnonymous
     * runs.
     */
    int isAnonymous;
    String anonymousName;
    String mobilePhone;
    String schoolName;
    String grade;
    String title;
    List<TaskLable> taskLabels;
    /**
     * Kept as a double, so an amount such as 0.1 is stored as the nearest binary value and totals
     * can show tiny differences.
     */
    double rewardMoney;
    /**
     * Stored as a string code, so compare with equals, as in "2".equals(status); == on strings
     * checks identity, not content.
     */
    String status;
    int click;
    /**
     * With documented values 1 and 2, the default 0 says neither commented nor not.
     */
    int isComments;
    String headPortrait;
    int sex;
    /**
     * Times are kept as plain strings and never parsed here, so any ordering by createtime or
     * updateTime depends on their text format.
     */
    String createtime;
    String statusCn;
    int messageTimes;
    /**
     * Each image comes as an original path and a thumbnail path; the second pair mirrors the
     * first, and all four are null until set.
     */
    String imgPath1;//imgPath1 (string): 任务发布时的任务图片1原图地址 ,
    String imgPath1Th;//imgPath1Th (string): 任务发布时的任务图片1缩略图地址 ,
    String imgPath2;
    String imgPath2Th;
    /**
     * If it is never set, the value stays 0, which is neither 1 nor 2 and matches the left-empty
     * case.
     */
    private int limitGender;  //智能发单性别限制或留空,1:男,2:女
    private String shareUrl;
    String updateTime;
    /**
     * The default 0 is neither mode, so code that branches on 1 or 2 must handle a value that was
     * never set.
     */
    private int taskPattern;//	 任务模式,1:普通模式,2:智能模式

    /** "address": "string", 任务地址
     "hopeTime": "string", 期望时间
     "isLike": "integer", 是否关注任务标识,0:未关注,1:已关注
     */
    private String address;
    private String hopeTime;
    /**
     * A new object reads as not followed, since the int default 0 is the documented value for
     * that.
     */
    private int isLike;

    /**
     * This starts at 0 and changes only through setIsDel; no code in this class updates it when
     * other fields change.
     */
    int isDel;//是否已删除
    private int isObUser;//是否接任务的人
    private int isUser;//是否发布任务的人

    /**
     * A new object reads as unverified, because the int default 0 matches that value.
     */
    private int isAuthentication;//是否认证 0：未认证，1：已认证),

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsObUser() {
        return isObUser;
    }

    public void setIsObUser(int isObUser) {
        this.isObUser = isObUser;
    }

    public int getIsUser() {
        return isUser;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public String getImgPath1() {
        return imgPath1;
    }

    public String getImgPath1Th() {
        return imgPath1Th;
    }

    public String getImgPath2() {
        return imgPath2;
    }

    public String getImgPath2Th() {
        return imgPath2Th;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setHopeTime(String hopeTime) {
        this.hopeTime = hopeTime;
    }

    public String getAddress() {
        return address;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getHopeTime() {
        return hopeTime;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getSex() {
        return sex;
    }

    public double getRewardMoney() {
        return rewardMoney;
    }

    public String getStatus() {
        return status;
    }

    public int getClick() {
        return click;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public int getMessageTimes() {
        return messageTimes;
    }

    public String getId() {
        return id;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getTitle() {
        return title;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getGrade() {
        return grade;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getStatusCn() {
        return statusCn;
    }

    public int getIsComments() {
        return isComments;
    }

    public String getAnonymousName() {
        return anonymousName;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this object; it is
     * null until setTaskLabels runs.
     */
    public List<TaskLable> getTaskLabels() {
        return taskLabels;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setRewardMoney(double rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setMessageTimes(int messageTimes) {
        this.messageTimes = messageTimes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setStatusCn(String statusCn) {
        this.statusCn = statusCn;
    }

    public void setIsComments(int isComments) {
        this.isComments = isComments;
    }

    public void setAnonymousName(String anonymousName) {
        this.anonymousName = anonymousName;
    }

    public void setTaskLabels(List<TaskLable> taskLabels) {
        this.taskLabels = taskLabels;
    }

    public void setImgPath1(String imgPath1) {
        this.imgPath1 = imgPath1;
    }

    public void setImgPath1Th(String imgPath1Th) {
        this.imgPath1Th = imgPath1Th;
    }

    public void setImgPath2(String imgPath2) {
        this.imgPath2 = imgPath2;
    }

    public void setImgPath2Th(String imgPath2Th) {
        this.imgPath2Th = imgPath2Th;
    }

    public int getLimitGender() {
        return limitGender;
    }

    public void setLimitGender(int limitGender) {
        this.limitGender = limitGender;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getTaskPattern() {
        return taskPattern;
    }

    public void setTaskPattern(int taskPattern) {
        this.taskPattern = taskPattern;
    }
}
