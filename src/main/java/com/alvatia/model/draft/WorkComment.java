/*
 * Serializable comment record holding a long commentId, a long userId, face and nickname strings,
 * the comment text and a createtime string.
 */
package com.alvatia.model.draft;

import java.io.Serializable;

public class WorkComment implements Serializable {
	/**
	 * commentId and userId read as 0 when missing, and this type cannot tell that apart from a
	 * real id of 0.
	 */
	private long commentId;
	private String face;
	private long userId;
	private String content;
	private String nickname;
	/**
	 * The time is held as text, so ordering comments by it depends on the string format the sender
	 * uses, which nothing here fixes.
	 */
	private String createtime;

	public long getCommentId() {
		return commentId;
	}

	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
