/*
 * Outer result of one request: resultCode sorts the outcome, errMsg explains it, and the optional
 * inner envelope carries the payload.
 */
package com.alvatia.net.response;

/**
 * 请求结果：resultCode 0 成功，1 网络错误，2 无数据，3 数据格式错误，4 业务错误，6 密钥过期
 */
public class ZBJResponseData<T> {
	private int resultCode;
	private String errMsg;
	private ZBJResponseBSData<T> responseBSData;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public ZBJResponseBSData<T> getResponseBSData() {
		return responseBSData;
	}

	/**
	 * Takes the raw type, so any ZBJResponseBSData is accepted without its type argument being
	 * checked.
	 */
	public void setResponseBSData(ZBJResponseBSData responseBSData) {
		this.responseBSData = responseBSData;
	}

	/**
	 * 业务数据，没有业务包时为null
	 */
	public T getResponseInnerParams() {
		// Lets callers ask for the payload even when no envelope was set, without a null check of
		// their own.
		return responseBSData == null ? null : responseBSData.getData();
	}
}
