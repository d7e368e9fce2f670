package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class SendPrivateLetterRequest extends BaseRequest {
	private String content;
	private long toUserId;
	private int toUserType;

	public void setContent(String content) {
		this.content = content;
	}

	public void setToUserId(long toUserId) {
		this.toUserId = toUserId;
	}

	public void setToUserType(int toUserType) {
		this.toUserType = toUserType;
	}
}
