/*
 * Serializable chat message carrying its id, text, sender, a send timestamp with a preformatted
 * copy, and status flags. Each field has a direct getter and setter, and nothing is derived.
 */
package com.alvatia.model.im;

import java.io.Serializable;

public class PrivateLetterChatMsg implements Serializable {
	private long msgId;
	private String message;
	/**
	 * Kept as an int rather than a boolean, and the class places no limit on its values.
	 */
	private int hasSelf;
	private boolean sendSuccess;
	private long fromUserId;
	private int fromUserType;
	/**
	 * sendTime and formatSendTime are set separately, so nothing keeps the formatted text in step
	 * with this raw value.
	 */
	private long sendTime;
	private String formatSendTime;

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getHasSelf() {
		return hasSelf;
	}

	public void setHasSelf(int hasSelf) {
		this.hasSelf = hasSelf;
	}

	public boolean isSendSuccess() {
		return sendSuccess;
	}

	public void setSendSuccess(boolean sendSuccess) {
		this.sendSuccess = sendSuccess;
	}

	public long getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(long fromUserId) {
		this.fromUserId = fromUserId;
	}

	public int getFromUserType() {
		return fromUserType;
	}

	public void setFromUserType(int fromUserType) {
		this.fromUserType = fromUserType;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public String getFormatSendTime() {
		return formatSendTime;
	}

	public void setFormatSendTime(String formatSendTime) {
		this.formatSendTime = formatSendTime;
	}
}
