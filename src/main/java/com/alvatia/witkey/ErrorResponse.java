/*
 * Wraps a failure as a response whose inherited msg holds the text.
 */
package com.alvatia.witkey;

public class ErrorResponse extends BaseResponse {
	public ErrorResponse() {
		super();
	}

	public ErrorResponse(String errMsg) {
		super();
		msg = errMsg;
	}
}
