/*
 * Same error contract as BaseResponse but read from errCode and errMsg; unlike BaseResponse it
 * does not implement IResponse.
 */
package com.alvatia.net;

/**
 * errCode/errMsg 格式的响应（Java 接口）：errCode 0 为成功
 */
public class JavaBaseResponse extends ZbjResponse {

	protected int errCode;
	protected String errMsg;

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	@Override
	public boolean isDataError() {
		// errCode 0, including when never set, reads as success; any other value, e.g. 500, is an
		// error.
		return errCode != 0;
	}

	@Override
	public String getZbjErrMsg() {
		return errMsg;
	}
}
