/*
 * Request extending BaseRequest describing one message send, with sender and receiver ids, a
 * message id, a type, a time and an error code.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class RongSendDataRequest extends BaseRequest {
	private long time;
	private int type;
	/**
	 * Receiver and sender ids are strings, unlike the numeric tUserId.
	 */
	private String receiveUserId;
	/**
	 * This field name gives the accessors a lowercase t, so they must be called exactly as
	 * gettUserId and settUserId.
	 */
	private long tUserId;
	/**
	 * messageId is an int while time and tUserId are long, so values beyond the int range cannot
	 * be held here.
	 */
	private int messageId;
	private String sendUserId;
	private int errCode;

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public String getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getReceiveUserId() {
		return receiveUserId;
	}

	public void setReceiveUserId(String receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	public long gettUserId() {
		return tUserId;
	}

	public void settUserId(long tUserId) {
		this.tUserId = tUserId;
	}
}
