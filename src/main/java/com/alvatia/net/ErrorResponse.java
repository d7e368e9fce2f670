/*
 * A BaseResponse that carries only an error message, set through the inherited msg field.
 */
package com.alvatia.net;

public class ErrorResponse extends BaseResponse {

	public ErrorResponse() {

	}

	public ErrorResponse(String msg) {
		this.msg = msg;
	}

}
