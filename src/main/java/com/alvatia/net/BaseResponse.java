/*
 * Maps the result/msg reply shape onto the ZbjResponse error checks, so callers can test any
 * response the same way.
 */
package com.alvatia.net;

/**
 * result/msg 格式的响应：result 0 为成功
 */
public class BaseResponse extends ZbjResponse implements IResponse {

	protected int result;
	protected String msg;
	/**
	 * 校验串, which some responses carry and override.
	 */
	protected String verification;

	public String getVerification() {
		return verification;
	}

	public void setVerification(String verification) {
		this.verification = verification;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public boolean isDataError() {
		// Any nonzero value counts as an error, negatives included: result -1 or 3 both return
		// true, and a result that was never set stays 0 and reads as success.
		return result != 0;
	}

	@Override
	public String getZbjErrMsg() {
		return msg;
	}
}
