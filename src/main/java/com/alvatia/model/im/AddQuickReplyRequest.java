/*
 * Request pairing an int userType, which is 0 unless set, with the reply text held in content.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class AddQuickReplyRequest extends BaseRequest {
	private int userType;
	private String content;

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
