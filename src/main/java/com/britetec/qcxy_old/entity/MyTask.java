/*
 * Holds one task record as a mutable bean, with a plain getter and setter per field and no checks,
 * conversion or defaults beyond Java's own: null for the strings and the list, 0 for the numbers.
 * The class implements Serializable, so every field, label list included, goes into Java
 * serialization, and that only succeeds if the list and its TaskLable elements are serializable
 * too. Its fields are a subset of those in TaskInfo and NearTask, but it shares no supertype with
 * them, so data moves between them only by copying field by field.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;
import java.util.List;

public class MyTask implements Serializable {
    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly and skip the setters.
     */
    int click;
    int isAnonymous;
    int messageTimes;
    String id;
    String createtime;
    String title;
    String mobilePhone;
    String nickName;
    String userId;
    String grade;
    String headPortrait;
    String statusCn;
    int isComments;
    String anonymousName;
    List<TaskLable> taskLabels;
    String schoolName;
    int sex;
    /**
     * The reward is a double, so an amount such as 0.1 is stored as the nearest binary value and
     * sums of amounts can show tiny differences.
     */
    double rewardMoney;
    /**
     * Status is a string code, not an int, so tests must use equals with "1" to "6" rather than
     * ==; statusCn is a separate display text, and nothing here keeps the two in step.
     */
    String status;//状态 1：已发单，2：已接单，
    // 3：已完成，4：已撤销，5: 拒绝并发单，6：拒绝并完成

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
     * Returns the list held in the field itself, not a copy, so changes made through it show in
     * this object; it is null until setTaskLabels runs.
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
}
