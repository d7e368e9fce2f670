/*
 * Response extending BaseResponse that adds one message string.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class AcceptResponse extends BaseResponse {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
