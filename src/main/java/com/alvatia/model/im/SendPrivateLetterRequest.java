/*
 * Request extending BaseRequest with message text, a long recipient id and an int recipient type.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class SendPrivateLetterRequest extends BaseRequest {
	private String content;
	private long toUserId;
	/**
	 * Mirrors fromUserType in PrivateLetterChatMsg; both are ints with no range check.
	 */
	private int toUserType;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getToUserId() {
		return toUserId;
	}

	public void setToUserId(long toUserId) {
		this.toUserId = toUserId;
	}

	public int getToUserType() {
		return toUserType;
	}

	public void setToUserType(int toUserType) {
		this.toUserType = toUserType;
	}
}
