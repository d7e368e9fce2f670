/*
 * Request carrying only a new nickname string; the class makes no length or content check.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

public class MainUserUpdateRequest extends BaseRequest {
	private String newNickName;

	public String getNewNickName() {
		return newNickName;
	}

	public void setNewNickName(String newNickName) {
		this.newNickName = newNickName;
	}
}
