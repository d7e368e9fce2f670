/*
 * Response type over BaseResponse holding private error fields and an empty nested Data class.
 */
package com.alvatia.app.im.module;

import com.alvatia.model.base.BaseResponse;

public class ClearUnreadMsgStatusResponse extends BaseResponse {
	
	private int errCode;
	private String errMsg;
	private Data data;
	
	class Data{}
	
}
