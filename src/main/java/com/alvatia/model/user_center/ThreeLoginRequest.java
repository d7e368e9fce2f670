/*
 * Third-party login request holding accessToken, qauthType and uid strings. clone() returns a
 * shallow copy through Object.clone, and it prints the trace and returns null only if cloning is
 * refused.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

/**
 * 第三方登录
 */
public class ThreeLoginRequest extends BaseRequest implements Cloneable {

	private String accessToken;
	private String qauthType;
	private String uid;

	@Override
	public ThreeLoginRequest clone() {
		try {
			return (ThreeLoginRequest) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getQauthType() {
		return qauthType;
	}

	public String getUid() {
		return uid;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setQauthType(String qauthType) {
		this.qauthType = qauthType;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
