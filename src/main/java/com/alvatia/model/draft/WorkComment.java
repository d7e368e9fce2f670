package com.alvatia.model.draft;

import java.io.Serializable;

public class WorkComment implements Serializable {
	private long commentId;
	private String face;
	private long userId;
	private String content;
	private String nickname;
	private String createtime;

	public long getCommentId() {
		return commentId;
	}

	public String getFace() {
		return face;
	}

	public long getUserId() {
		return userId;
	}

	public String getContent() {
		return content;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCreatetime() {
		return createtime;
	}
}
