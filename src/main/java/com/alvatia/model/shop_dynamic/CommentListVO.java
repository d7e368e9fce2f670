package com.alvatia.model.shop_dynamic;

import java.io.Serializable;

public class CommentListVO implements Serializable {
	private String face;
	private String userName;
	private String content;
	private String createTime;
	private String province;
	private long userId;
	private CommentListVO cmentVO;
	private String commentId;
	private String relevanceId;

	public String getFace() {
		return face;
	}

	public String getUserName() {
		return userName;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getProvince() {
		return province;
	}

	public long getUserId() {
		return userId;
	}

	public CommentListVO getCmentVO() {
		return cmentVO;
	}

	public String getCommentId() {
		return commentId;
	}

	public String getRelevanceId() {
		return relevanceId;
	}
}
