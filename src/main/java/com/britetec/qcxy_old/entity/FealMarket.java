/*
 * Holds one listing as plain data: seller details such as nickname, phone, school and avatar; the
 * item's name and its selling and original prices; counters for likes, messages and browsing; int
 * flags such as isAnonymous, isLike and isAuthentication; and image and label lists. Each accessor
 * stores or returns its field directly, with no checks and no copying, so a list handed in stays
 * shared with the caller.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;
import java.util.List;

public class FealMarket implements Serializable{
	private int sex;
	private String   schoolName          ;
	/**
	 * Counts are ints and read 0 when never set.
	 */
	private int   likeTimes            ;
	private int   isAnonymous          ;
	private int   messageTimes         ;
	private String   id                  ;
	private String   createtime          ;
	private String   mobilePhone         ;
	private String   nickName   ;
	private String   userId              ;
	private String   grade               ;
	private String   headPortrait        ;
	/**
	 * Prices are doubles, so a value such as 0.1 is stored as the nearest binary fraction, and
	 * display code has to round.
	 */
	private double   sellingPrice        ;
	private double   originalPrice       ;
	private String   name                ;
	private String   anonymousName       ;
	/**
	 * Null until setImgList runs; toString prints it through the list's own toString.
	 */
	private List<LookAroundImages> imgList;
	private int browseTimes;
	private int isAuthentication;

	/**
	 * Package-private, unlike the other fields, so classes in this package can read it without the
	 * getter.
	 */
	List<FealMarketLable> labels;

	public List<FealMarketLable> getLabels() {
		return labels;
	}

	public void setLabels(List<FealMarketLable> labels) {
		this.labels = labels;
	}

	public int getIsAuthentication() {
		return isAuthentication;
	}

	public void setIsAuthentication(int isAuthentication) {
		this.isAuthentication = isAuthentication;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	/**
	 * Declared after its accessors, which Java allows; it still defaults to 0.
	 */
	private int isLike;

	public int getSex() {
		return sex;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public int getLikeTimes() {
		return likeTimes;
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

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	public double getSellingPrice() {
		return sellingPrice;
	}

	public double getOriginalPrice() {
		return originalPrice;
	}

	public String getName() {
		return name;
	}

	public String getAnonymousName() {
		return anonymousName;
	}

	public List<LookAroundImages> getImgList() {
		return imgList;
	}

	public int getBrowseTimes() {
		return browseTimes;
	}

	public void setBrowseTimes(int browseTimes) {
		this.browseTimes = browseTimes;
	}

	/**
	 * Covers the fields from sex through imgList; browseTimes, isAuthentication, isLike and labels
	 * are not printed, so a new field must be added here by hand.
	 */
	@Override
	public String toString() {
		return "FealMarket{" +
				"sex=" + sex +
				", schoolName='" + schoolName + '\'' +
				", likeTimes=" + likeTimes +
				", isAnonymous=" + isAnonymous +
				", messageTimes=" + messageTimes +
				", id='" + id + '\'' +
				", createtime='" + createtime + '\'' +
				", mobilePhone='" + mobilePhone + '\'' +
				", nickName='" + nickName + '\'' +
				", userId='" + userId + '\'' +
				", grade='" + grade + '\'' +
				", headPortrait='" + headPortrait + '\'' +
				", sellingPrice=" + sellingPrice +
				", originalPrice=" + originalPrice +
				", name='" + name + '\'' +
				", anonymousName='" + anonymousName + '\'' +
				", imgList=" + imgList +
				'}';
	}

	/**
	 * Setters from here on store the argument as given; nothing rejects negative counts, null
	 * strings or null lists.
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setLikeTimes(int likeTimes) {
		this.likeTimes = likeTimes;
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

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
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

	public void setSellingPrice(double sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAnonymousName(String anonymousName) {
		this.anonymousName = anonymousName;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through getImgList.
	 */
	public void setImgList(List<LookAroundImages> imgList) {
		this.imgList = imgList;
	}


}
