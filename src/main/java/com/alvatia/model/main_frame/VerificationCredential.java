/*
 * Response with the user's verification state: a fast-auth flag, several int status fields, an
 * auth status code and a message. It is marked Serializable, so it can be written with Java
 * serialization.
 */
package com.alvatia.model.main_frame;

import com.alvatia.model.base.BaseResponse;

import java.io.Serializable;

public class VerificationCredential extends BaseResponse implements Serializable {
	/**
	 * The fixed serialVersionUID keeps stored copies readable after a recompile, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private boolean fastAuth;
	private int isIn;// 是否实名
	private int isMembers;// 是否是珠公社成员
	/**
	 * The status fields are ints, not booleans, so they default to 0. Their meaning depends on the
	 * values the server sends.
	 */
	private int isUserProtected;
	private int isPhone;
	private int authStats;// 认证状态
	/**
	 * The message is returned as stored and may be null.
	 */
	private String authMsg;

	public boolean isFastAuth() {
		return fastAuth;
	}

	public void setFastAuth(boolean fastAuth) {
		this.fastAuth = fastAuth;
	}

	public int getIsIn() {
		return isIn;
	}

	public void setIsIn(int isIn) {
		this.isIn = isIn;
	}

	public int getIsMembers() {
		return isMembers;
	}

	public void setIsMembers(int isMembers) {
		this.isMembers = isMembers;
	}

	public int getIsUserProtected() {
		return isUserProtected;
	}

	public void setIsUserProtected(int isUserProtected) {
		this.isUserProtected = isUserProtected;
	}

	public int getIsPhone() {
		return isPhone;
	}

	public void setIsPhone(int isPhone) {
		this.isPhone = isPhone;
	}

	public int getAuthStats() {
		return authStats;
	}

	public void setAuthStats(int authStats) {
		this.authStats = authStats;
	}

	public String getAuthMsg() {
		return authMsg;
	}

	public void setAuthMsg(String authMsg) {
		this.authMsg = authMsg;
	}

}
