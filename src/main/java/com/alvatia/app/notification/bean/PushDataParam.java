/*
 * Serializable holder for the fields of a push message: sender id and sender type, message id,
 * message text, task id and url, each with a plain getter and setter.
 */
package com.alvatia.app.notification.bean;

import java.io.Serializable;

public class PushDataParam implements Serializable {
	private String fromUserId;
	/**
	 * Unset primitives read as 0 and unset strings as null, so a push without a sender type or
	 * msgId reports 0 for it.
	 */
	private int fromUserType;
	private long msgId;
	private String message;
	private String taskId;
	private String url;

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public int getFromUserType() {
		return fromUserType;
	}

	public void setFromUserType(int fromUserType) {
		this.fromUserType = fromUserType;
	}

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

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
