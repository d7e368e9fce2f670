/*
 * Third-party login response in two groups. The first is four openthird_ strings: a nickname and
 * three URL fields named main, head and tiny. The second is token, userId and userkey strings.
 * Every getter returns its field untouched, so absent values read as null, not as empty strings.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

/**
 * 第三方登录响应类
 * 
 * openthird_nickname : 昵称
 */
public class ThreeLoginResponse extends BaseResponse {

	private String openthird_nickname;
	private String openthird_mainurl;
	private String openthird_headurl;
	private String openthird_tinyurl;

	/**
	 * userId is camel case but userkey is all lowercase, and each accessor follows its field
	 * exactly, giving getUserId versus getUserkey.
	 */
	private String token;
	private String userId;
	private String userkey;

	public String getOpenthird_headurl() {
		return openthird_headurl;
	}

	public String getOpenthird_mainurl() {
		return openthird_mainurl;
	}

	public String getOpenthird_nickname() {
		return openthird_nickname;
	}

	public String getOpenthird_tinyurl() {
		return openthird_tinyurl;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserkey() {
		return userkey;
	}

	public void setOpenthird_headurl(String openthird_headurl) {
		this.openthird_headurl = openthird_headurl;
	}

	public void setOpenthird_mainurl(String openthird_mainurl) {
		this.openthird_mainurl = openthird_mainurl;
	}

	public void setOpenthird_nickname(String openthird_nickname) {
		this.openthird_nickname = openthird_nickname;
	}

	public void setOpenthird_tinyurl(String openthird_tinyurl) {
		this.openthird_tinyurl = openthird_tinyurl;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserkey(String userkey) {
		this.userkey = userkey;
	}

}
