package com.alvatia.model.user_center;

import java.io.Serializable;

public class MsgPriseModel implements Serializable {
	private String commentId;
	private String userId;
	private String dynamicId;
	private String face;
	private String userName;
	private String createTime;
	private String parentsContent;
	private String content;
	private int position;
	private String praiseId;

	public String getCommentId() {
		return commentId;
	}

	public String getUserId() {
		return userId;
	}

	public String getDynamicId() {
		return dynamicId;
	}

	public String getFace() {
		return face;
	}

	public String getUserName() {
		return userName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getParentsContent() {
		return parentsContent;
	}

	public String getContent() {
		return content;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getPraiseId() {
		return praiseId;
	}
}
