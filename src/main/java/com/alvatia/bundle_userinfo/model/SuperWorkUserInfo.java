/*
 * Plain holder of a user's profile data: three avatar strings, a brand name and its status, mobile
 * number, sex, a self-introduction and its review status. No getter substitutes defaults, so
 * strings may be null and the numeric fields read 0 when unset.
 */
package com.alvatia.bundle_userinfo.model;

public class SuperWorkUserInfo {
	// 认证头像
	private String subBigface;
	// 未认证头像
	private String bigface;
	// 头像
	private String face;
	// 个人品牌认证状态
	private byte brandnameStatus;
	// 品牌名称
	private String brandName;
	// 用户手机号
	private String usermobile;
	// 用户性别
	private int sex;
	//个人介绍
	private String selfInfo;
	//个人介绍是否审核通过
	private byte selfInfoStatus;
	
	
	
	/**
	 * selfInfoStatus and brandnameStatus are bytes, so their states are compared as small numbers;
	 * what each number means is not defined in this class.
	 */
	public byte getSelfInfoStatus() {
		return selfInfoStatus;
	}
	public void setSelfInfoStatus(byte selfInfoStatus) {
		this.selfInfoStatus = selfInfoStatus;
	}
	public String getSelfInfo() {
		return selfInfo;
	}
	public void setSelfInfo(String selfInfo) {
		this.selfInfo = selfInfo;
	}
	public String getSubBigface() {
		return subBigface;
	}
	public void setSubBigface(String subBigface) {
		this.subBigface = subBigface;
	}
	public String getBigface() {
		return bigface;
	}
	public void setBigface(String bigface) {
		this.bigface = bigface;
	}
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public byte getBrandnameStatus() {
		return brandnameStatus;
	}
	public void setBrandnameStatus(byte brandnameStatus) {
		this.brandnameStatus = brandnameStatus;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getUsermobile() {
		return usermobile;
	}
	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}
	/**
	 * sex is an int stored without any range check.
	 */
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	

}
