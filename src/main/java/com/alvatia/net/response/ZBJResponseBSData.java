/*
 * Inner envelope of a reply: the server's error code and message beside a payload of type T.
 */
package com.alvatia.net.response;

/**
 * 业务包：errCode/errMsg 与解析后的 data
 */
public class ZBJResponseBSData<T> {
	private int errCode;
	private String errMsg;
	private T data;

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

	public T getData() {
		return data;
	}

	public void setData(Object data) {
		// The cast to T is unchecked, so a value of the wrong type passed here only fails later,
		// where getData's result is used as T.
		this.data = (T) data;
	}
}
