/*
 * Holds one user's profile: identity and contact details, school and department, entrance year,
 * two balances, help counts, the auImgPath1 and auImgPath2 image paths, a token and a list of
 * labels. It is a plain bean with no logic, and every field has a getter and setter that read or
 * write it unchanged. It does not implement Serializable, so writing an instance with an
 * ObjectOutputStream would throw NotSerializableException.
 */
package com.britetec.qcxy.entity;

import com.britetec.qcxy_old.entity.UserInfoLabel;
import com.britetec.qcxy_old.entity.TaskInfo;
import java.util.List;

public class UserInfoById {
	/**
	 * Fields here are package-private, so code in the same package can change them directly; these
	 * two counters read 0 until set, and nothing in the class increments them.
	 */
	int helpOthersNum;
	int helpSelfNum;
	/**
	 * 真实姓名
	 */
	String realname;
	/**
	 * 身份证号
	 */
	String identityId;
	/**
	 * 余额
	 */
	double balance;
	/**
	 * Two independent image path slots; either may be null, and no rule in this class ties them to
	 * isAuthentication.
	 */
	String auImgPath1;
	String auImgPath2;
	/**
	 * 用户编号
	 */
	String userCode;
	/**
	 * 年级
	 */
	String grade;
	/**
	 * id
	 */
	String id;
	/**
	 * 用户昵称
	 */
	String nickname;
	/**
	 * 邮箱
	 */
	String email;
	/**
	 * qq号码
	 */
	String qq;
	/**
	 * 头像
	 */
	String headPortrait;
	/**
	 * 手机号码
	 */
	String mobilePhone;
	/**
	 * 个人签名
	 */
	String personalitySign;
	/**
	 * A plain int with no mapping or range check, handled the same way as the sex field of
	 * TaskInfo.
	 */
	int sex;
	/**
	 * 是否认证
	 */
	int isAuthentication;
	/**
	 * 学校id
	 */
	String schoolId;
	/**
	 * 学校
	 */
	String schoolName;
	/**
	 * 凭证token
	 */
	String token;
	/**
	 * 院系id
	 */
	String departmentId;
	/**
	 * 院系名称
	 */
	String departmentName;
	/**
	 * 入学年限
	 */
	String entranceYear;
	/**
	 * 创建时间
	 */
	String createtime;
	/**
	 * 学号
	 */
	String studentId;
	/**
	 * 押金余额
	 */
	double depositBalance;
	/**
	 * Its element type comes from the com.britetec.qcxy_old.entity package rather than this one;
	 * the setter keeps the caller's list reference and getLabels returns it, so changes to the
	 * list show through both.
	 */
	List<UserInfoLabel> labels;
	
	
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getId() {
		return id;
	}
	public String getNickname() {
		return nickname;
	}
	public int getSex() {
		return sex;
	}
	public String getEmail() {
		return email;
	}
	public String getQq() {
		return qq;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getPersonalitySign() {
		return personalitySign;
	}
	public int getIsAuthentication() {
		return isAuthentication;
	}
	public int getHelpOthersNum() {
		return helpOthersNum;
	}
	public int getHelpSelfNum() {
		return helpSelfNum;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public String getSchoolName() {
		return schoolName;
	}
	/**
	 * Returns the token string exactly as stored; this class neither validates nor clears it.
	 */
	public String getToken() {
		return token;
	}
	public String getDepartmentId() {
		return departmentId;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public String getEntranceYear() {
		return entranceYear;
	}
	public String getCreatetime() {
		return createtime;
	}
	/**
	 * Both balance and depositBalance are doubles passed through unrounded, and neither setter
	 * checks for negative values.
	 */
	public double getBalance() {
		return balance;
	}
	public double getDepositBalance() {
		return depositBalance;
	}
	public String getGrade() {
		return grade;
	}
	public String getRealname() {
		return realname;
	}
	public String getStudentId() {
		return studentId;
	}
	public String getIdentityId() {
		return identityId;
	}
	public String getHeadPortrait() {
		return headPortrait;
	}
	public String getAuImgPath1() {
		return auImgPath1;
	}
	public String getAuImgPath2() {
		return auImgPath2;
	}
	public List<UserInfoLabel> getLabels() {
		return labels;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setPersonalitySign(String personalitySign) {
		this.personalitySign = personalitySign;
	}
	public void setIsAuthentication(int isAuthentication) {
		this.isAuthentication = isAuthentication;
	}
	public void setHelpOthersNum(int helpOthersNum) {
		this.helpOthersNum = helpOthersNum;
	}
	public void setHelpSelfNum(int helpSelfNum) {
		this.helpSelfNum = helpSelfNum;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public void setEntranceYear(String entranceYear) {
		this.entranceYear = entranceYear;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	public void setDepositBalance(double depositBalance) {
		this.depositBalance = depositBalance;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}
	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}
	public void setAuImgPath1(String auImgPath1) {
		this.auImgPath1 = auImgPath1;
	}
	public void setAuImgPath2(String auImgPath2) {
		this.auImgPath2 = auImgPath2;
	}
	public void setLabels(List<UserInfoLabel> labels) {
		this.labels = labels;
	}
}
