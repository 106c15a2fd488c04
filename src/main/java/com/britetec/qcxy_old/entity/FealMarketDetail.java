/*
 * Holds the full view of one listing: the seller and price fields also found in FealMarket, plus
 * isComments, stockNum, isDel, isPay, content text, a shareUrl and two PlaygroundDetailReward
 * lists, rewardList and interestingList. Accessors read and write fields directly with no checks
 * or copies, and there is no toString. It shares no code with FealMarket, so a field added to one
 * has to be added to the other by hand.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;
import java.util.List;

public class FealMarketDetail implements Serializable{

	/**
	 * Fields have package access rather than private; because the setters add no checks, a direct
	 * write behaves the same as a setter call.
	 */
	int sex;
	int  isComments;
	String schoolName    ;
	int  likeTimes  ;
	int  isAnonymous  ;
	int messageTimes;
	String  id;
	String createtime;
	String   mobilePhone;
	String   nickName   ;
	/**
	 * stockNum appears only here, not in FealMarket.
	 */
	int stockNum;
	String   userId;
	String   grade  ;
	String  headPortrait;
	/**
	 * These are doubles, so prices are binary approximations; round them before showing or
	 * comparing.
	 */
	double  sellingPrice ;
	double originalPrice    ;
	String   name                ;
	String   anonymousName       ;
	int      isDel       ;
	String shareUrl;
	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * Reads a field declared further down; for fields used inside methods, declaration order does
	 * not matter.
	 */
	public List<PlaygroundDetailReward> getInterestingList() {
		return interestingList;
	}

	public void setInterestingList(List<PlaygroundDetailReward> interestingList) {
		this.interestingList = interestingList;
	}

	/**
	 * Int flags default to 0 whenever they are not set.
	 */
	int      isLike;
	int isPay;
	List<LookAroundImages> imgList;
	String content;
	List<FealMarketLable> labels;
	/**
	 * rewardList and interestingList have the same element type but are stored and returned
	 * separately.
	 */
	List<PlaygroundDetailReward> rewardList;
	List<PlaygroundDetailReward> interestingList;

	public int getIsDel() {
		return isDel;
	}

	public void setIsDel(int isDel) {
		this.isDel = isDel;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}


	public List<LookAroundImages> getImgList() {
		return imgList;
	}


	/**
	 * Setters in this class store the argument directly; a list passed in is kept, not copied, so
	 * the caller's later edits show through the getter.
	 */
	public void setImgList(List<LookAroundImages> imgList) {
		this.imgList = imgList;
	}


	public int getSex() {
		return sex;
	}

	public int getIsComments() {
		return isComments;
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

	public int getIsLike() {
		return isLike;
	}

	public List<FealMarketLable> getLabels() {
		return labels;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setIsComments(int isComments) {
		this.isComments = isComments;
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

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public void setLabels(List<FealMarketLable> labels) {
		this.labels = labels;
	}

	public List<PlaygroundDetailReward> getRewardList() {
		return rewardList;
	}

	public void setRewardList(List<PlaygroundDetailReward> rewardList) {
		this.rewardList = rewardList;
	}

	/**
	 * stockNum is an int with no lower bound, and nothing here stops it going negative.
	 */
	public int getStockNum() {
		return stockNum;
	}

	public void setStockNum(int stockNum) {
		this.stockNum = stockNum;
	}

	public int getIsPay() {
		return isPay;
	}

	/**
	 * Like the other int flags, any value is accepted.
	 */
	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}
}
