/*
 * Request that registers a push key for the user on top of the BaseRequest fields, with two int
 * kinds, pushType and type, that stay 0 when unset.
 */
package com.alvatia.app.notification.model;

import com.alvatia.model.base.BaseRequest;

public class SetPushUserRequest extends BaseRequest {
	private int pushType;
	private int type;
	private String pushKey;

	public int getPushType() {
		return pushType;
	}

	public void setPushType(int pushType) {
		this.pushType = pushType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPushKey() {
		return pushKey;
	}

	public void setPushKey(String pushKey) {
		this.pushKey = pushKey;
	}
}
