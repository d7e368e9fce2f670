/*
 * Request model carrying confirmation text, an interaction type, a mark type, a message uid, a
 * parameter string and a seat id. Every string getter turns null into an empty string, so all five
 * string fields always read as text, while the int type reads 0 when unset.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class IMGroupConfirmRequest extends BaseRequest {
	
	private String responseTxt;//	服务器下发的确认文案
	
	/**
	 * Only 0, 1 and 2 are listed, but the setter accepts any int without checking.
	 */
	private int type;//	交互标示：0：消息内容 1：id+"contact 2：id+ "-huhu。初始默认为0
	
	private String huhuMessageType;//	Huhu  mark 类型：isFastReply：1：快速回复
	
	private String messageUID;
	
	/**
	 * Stored as one free string; this class does no parsing of it.
	 */
	private String paramData;//	交互参数
	
	private String currentSeatId;//	会话ID
	
	public String getResponseTxt() {
		return responseTxt == null ? "" : responseTxt;
	}

	public void setResponseTxt(String responseTxt) {
		this.responseTxt = responseTxt;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getHuhuMessageType() {
		return huhuMessageType == null ? "" : huhuMessageType;
	}

	public void setHuhuMessageType(String huhuMessageType) {
		this.huhuMessageType = huhuMessageType;
	}

	public String getMessageUID() {
		return messageUID == null ? "" : messageUID;
	}

	public void setMessageUID(String messageUID) {
		this.messageUID = messageUID;
	}

	public String getParamData() {
		return paramData == null ? "" : paramData;
	}

	public void setParamData(String paramData) {
		this.paramData = paramData;
	}

	public String getCurrentSeatId() {
		return currentSeatId == null ? "" : currentSeatId;
	}

	public void setCurrentSeatId(String currentSeatId) {
		this.currentSeatId = currentSeatId;
	}

}
