/*
 * Carries the data of one task entry: title, creation time, poster details such as nickname,
 * grade, school and avatar, reward amount, click and message counts, status text, labels and two
 * image path pairs. It has no logic, and every field has a matching getter and setter that read or
 * write it unchanged; nothing checks one field against another. Because it implements
 * Serializable, Java serialization can write an instance whole, and that requires the TaskLable
 * objects held in taskLabels to be serializable too.
 */
package com.britetec.qcxy.entity;

import java.io.Serializable;
import java.util.List;

public class TaskInfo implements Serializable{
	/**
	 * Fields without a modifier are package-private, so other classes in com.britetec.qcxy.entity
	 * can read and write them directly without going through the setters.
	 */
	String id;
	/**
	 * 标题
	 */
	String title;
	/**
	 * 创建时间
	 */
	String createtime;
	/**
	 * Int flags like this one read 0 until set, since no constructor or initializer assigns them,
	 * and their setters accept any int without a range check.
	 */
	int isDel;
	/**
	 * 联系电话
	 */
	String mobilePhone;
	/**
	 * 是否匿名
	 */
	int isAnonymous;
	/**
	 * 昵称
	 */
	String nickName;
	/**
	 * 留言次数
	 */
	int messageTimes;
	/**
	 * Private, unlike most fields here, so it is reachable only through getIsObUser and
	 * setIsObUser; the same holds for isUser, isLike, isAuthentication, address and hopeTime.
	 */
	private int isObUser;
	/**
	 * 用户id
	 */
	String userId;
	/**
	 * 年级
	 */
	String grade;
	private int isUser;
	/**
	 * 头像
	 */
	String headPortrait;
	/**
	 * 学校
	 */
	String schoolName;
	/**
	 * Kept as a bare int with no mapping to text in this class; the setter takes any value.
	 */
	int sex;
	/**
	 * 赏金
	 */
	double rewardMoney;
	/**
	 * 点击量
	 */
	int click;
	/**
	 * 是否喜欢
	 */
	private int isLike;
	/**
	 * 是否认证
	 */
	private int isAuthentication;
	/**
	 * 事件状态
	 */
	String status;
	/**
	 * 匿名名称
	 */
	String anonymousName;
	/**
	 * 事件状态中文
	 */
	String statusCn;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 是否评论
	 */
	int isComments;
	/**
	 * Held as a raw String, like createtime; no date parsing or format check happens here.
	 */
	private String hopeTime;
	
	/**
	 * The setter stores the caller's list reference and the getter hands back that same list, so
	 * edits made through either side show in both; it stays null until set.
	 */
	List<TaskLable> taskLabels;

	/**
	 * Two image slots, each a path paired with a matching Th path; all four are set and read
	 * independently, and any of them may be null.
	 */
	String imgPath1;
	String imgPath1Th;
	String imgPath2;
	String imgPath2Th;
	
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

	/**
	 * Returns the reward exactly as it was set; the value is never rounded here, and the setter
	 * does not check it for negatives.
	 */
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
}
