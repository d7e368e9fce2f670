package com.alvatia.app.notification.bean;

import java.io.Serializable;

public class PushDataParam implements Serializable {
	private String fromUserId;
	private int fromUserType;
	private long msgId;
	private String message;
	private String taskId;
	private String url;

	public String getFromUserId() {
		return fromUserId;
	}

	public int getFromUserType() {
		return fromUserType;
	}

	public long getMsgId() {
		return msgId;
	}

	public String getMessage() {
		return message;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getUrl() {
		return url;
	}
}
