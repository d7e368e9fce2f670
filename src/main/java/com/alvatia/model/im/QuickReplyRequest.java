/*
 * Request extending BaseRequest with a page number, an account-kind flag and two id strings, all
 * stored as given.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class QuickReplyRequest extends BaseRequest {
	/**
	 * Has no initializer, so pageNum is 0 until set.
	 */
	private int pageNum;
	// 0-主账号 1-子账号
	private int userType;
	/**
	 * Both snake-case ids are strings and can be set regardless of userType, because nothing ties
	 * them to it.
	 */
	private String user_id;
	private String subuser_id;

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getSubuser_id() {
		return subuser_id;
	}

	public void setSubuser_id(String subuser_id) {
		this.subuser_id = subuser_id;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
}
