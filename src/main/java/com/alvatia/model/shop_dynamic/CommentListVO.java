/*
 * Serializable row for one comment in a list: the author's face, name and user id, the text,
 * creation time and province as strings, plus comment and relevance ids kept as String. The
 * cmentVO field holds another CommentListVO, so a comment can carry a nested one of the same
 * shape, and the class itself puts no limit on how deep that nesting goes.
 */
package com.alvatia.model.shop_dynamic;

import java.io.Serializable;

public class CommentListVO implements Serializable {
	private String face;
	private String userName;
	private String content;
	private String createTime;
	private String province;
	private long userId;
	/**
	 * Null when there is no nested comment; the getter and setter pass the same object reference
	 * back and forth.
	 */
	private CommentListVO cmentVO;
	private String commentId;
	private String relevanceId;

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public CommentListVO getCmentVO() {
		return cmentVO;
	}

	public void setCmentVO(CommentListVO cmentVO) {
		this.cmentVO = cmentVO;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getRelevanceId() {
		return relevanceId;
	}

	public void setRelevanceId(String relevanceId) {
		this.relevanceId = relevanceId;
	}
}
