package com.alvatia.witkey.model.user;

import com.alvatia.net.BaseResponse;

/**
 * Response carrying the user's join, promise, name, phone and real-name statuses as raw fields.
 * Each field has a plain getter and setter, with no derived logic or checks.
 */
public class UserAuthorizationResponse extends BaseResponse{
	
	String isJoinCreate;
	/**
	 * The only int flag in this class, so it defaults to 0 while every String flag defaults to
	 * null; compare it numerically, not as text.
	 */
	int isPromiseCreate;
	
	/**
	 * The maintain pair is held as Strings, unlike the create pair, which mixes a String with an
	 * int.
	 */
	String isJoinMaintain;
	String isPromiseMaintain;
	
	/**
	 * These four status strings stay null until their setters run, so callers reading them must
	 * allow for null.
	 */
	String isNameAuthorization;
	String isPhoneAuthorization;
	String isPromiseFinish;
	String realNameStatus;
	
	public String getIsJoinCreate() {
		return isJoinCreate;
	}
	public String getIsJoinMaintain() {
		return isJoinMaintain;
	}
	
	public String getIsNameAuthorization() {
		return isNameAuthorization;
	}
	public String getIsPhoneAuthorization() {
		return isPhoneAuthorization;
	}
	/**
	 * Returns an int, so an unset value comes back as 0 and cannot be told apart from an explicit
	 * 0.
	 */
	public int getIsPromiseCreate() {
		return isPromiseCreate;
	}
	public String getIsPromiseFinish() {
		return isPromiseFinish;
	}
	public String getIsPromiseMaintain() {
		return isPromiseMaintain;
	}
	public String getRealNameStatus() {
		return realNameStatus;
	}
	public void setIsJoinCreate(String isJoinCreate) {
		this.isJoinCreate = isJoinCreate;
	}
	public void setIsJoinMaintain(String isJoinMaintain) {
		this.isJoinMaintain = isJoinMaintain;
	}
	public void setIsNameAuthorization(String isNameAuthorization) {
		this.isNameAuthorization = isNameAuthorization;
	}
	public void setIsPhoneAuthorization(String isPhoneAuthorization) {
		this.isPhoneAuthorization = isPhoneAuthorization;
	}
	public void setIsPromiseCreate(int isPromiseCreate) {
		this.isPromiseCreate = isPromiseCreate;
	}
	public void setIsPromiseFinish(String isPromiseFinish) {
		this.isPromiseFinish = isPromiseFinish;
	}
	public void setIsPromiseMaintain(String isPromiseMaintain) {
		this.isPromiseMaintain = isPromiseMaintain;
	}
	public void setRealNameStatus(String realNameStatus) {
		this.realNameStatus = realNameStatus;
	}
	
	
}
