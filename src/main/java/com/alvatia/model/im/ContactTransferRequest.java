/*
 * Request extending BaseRequest with one nickname string, which the setter stores unchanged, null
 * included.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class ContactTransferRequest extends BaseRequest {
	private String nickname;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
