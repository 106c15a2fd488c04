/*
 * Describes the user a task is assigned to: identity, school, contact number, token, nickname,
 * avatar, grade, verification flag and credit value. It is a Serializable bean whose getters and
 * setters pass values through unchanged. Its toString builds a one-line text form from part of
 * those fields.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;

/**
 * obtainUser (object, optional): 指派给的用户
 */
public class ObtainUser implements Serializable {
//      ID (string, optional): 指派给用户的ID,
//    sex (integer, optional): 指派给的用户性别 1为男，2为女，
//    schoolName (string, optional): 指派给的用户学校,
//    mobilePhone (string, optional): 指派给的用户手机号,
//    token (string, optional): 指派给的用户token,
//    nickname (string, optional): 指派给的用户昵称,
//    headPortrait (string, optional): 指派给的用户头像,
//    schoolId (string, optional): 指派给的用户学校ID,
//    grade (string, optional): 指派给的学员年级

    private String id;
    /**
     * The documented values are 1 and 2, so the int default 0 means neither until setSex runs.
     */
    private int sex;
    private String schoolName;
    private String mobilePhone;
    /**
     * The token is a plain field like the others, so it is serialized with the object and also
     * printed by toString.
     */
    private String token;
    private String nickname;
    private String headPortrait;
    private String schoolId;

    private String grade;
    /**
     * A new object reads as unverified, since the int default 0 matches that value.
     */
    private int isAuthentication;//是否认证 0：未认证，1：已认证),
    /**
     * This starts at 0.0 until set, so an unset credit value can't be told apart from a real zero.
     */
    private double creditDegree;//信用值,

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public double getCreditDegree() {
        return creditDegree;
    }

    public void setCreditDegree(double creditDegree) {
        this.creditDegree = creditDegree;
    }


    public String getId() {
        return id;
    }

    public int getSex() {
        return sex;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    @Override
    public String toString() {
        // Covers only id through schoolId, leaving out grade, isAuthentication and creditDegree. A
        // null string prints as the word null inside the quotes, for example nickname='null'.
        return "ObtainUser{" +
                "id='" + id + '\'' +
                ", sex=" + sex +
                ", schoolName='" + schoolName + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", token='" + token + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headPortrait='" + headPortrait + '\'' +
                ", schoolId='" + schoolId + '\'' +
                '}';
    }
}
