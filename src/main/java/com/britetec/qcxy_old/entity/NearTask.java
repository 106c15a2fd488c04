/*
 * Carries one task entry with the poster's profile, the task's state, reward and counters, and
 * flags for following, verification and a gender limit. It is a Serializable bean with private
 * fields reached only through getters and setters, which store and return values unchanged. It
 * holds every field MyTask has plus typeCN, isLike, isAuthentication and limitGender. The two
 * classes are still unrelated types, so moving data between them means copying field by field.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;
import java.util.List;

public class NearTask implements Serializable{

    private String userId;
    private String grade;
    private String headPortrait;
    private String mobilePhone;
    private String nickName;
    private String id;
    private String createtime;
    private String title;
    private String statusCn;
    private String anonymousName;
    private String schoolName;
    private String typeCN;
    /**
     * The value may be one code or a comma-separated set, so a test for a single state has to
     * split the string first; with "1,2,3", status.equals("2") is false even though state 2 is in
     * the set.
     */
    private String status;//状态 1：已发单，2：已接单,
    // 3：已完成，4：已撤销，5: 拒绝并发单，6：拒绝并完成 状态集合例：1,2,3
    private int sex;
    private int click;
    private int messageTimes;
    private double rewardMoney;
    /**
     * A new object reads as not followed, because the int default 0 is the documented value for
     * that.
     */
    private int isLike;  //是否关注任务标识,0:未关注,1:已关注
    /**
     * Here the default 0 means not anonymous, so a new object shows the real name until
     * setIsAnonymous(1) runs.
     */
    private int isAnonymous;  //是否匿名,0:不匿名,1:匿名
    private int isAuthentication;//是否认证,0:未认证,1:已认证
    /**
     * The flags run opposite to the usual sense: 0 means a comment exists, so a new object left at
     * the default reports as already commented.
     */
    private int isComments;//0:已评论,1:未评论
    /**
     * If it is never set, the value stays 0, which is neither 1 nor 2 and matches the left-empty
     * case.
     */
    private int limitGender;  //智能发单性别限制或留空,1:男,2:女
    /**
     * Null until setTaskLabels runs, so callers must check for null before iterating.
     */
    private List<TaskLable> taskLabels;

    public String getTypeCN() {
        return typeCN;
    }

    public void setTypeCN(String typeCN) {
        this.typeCN = typeCN;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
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
     * Hands back the stored list reference, not a copy, so edits through it change this object.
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

    public int getLimitGender() {
        return limitGender;
    }

    public void setLimitGender(int limitGender) {
        this.limitGender = limitGender;
    }
}
