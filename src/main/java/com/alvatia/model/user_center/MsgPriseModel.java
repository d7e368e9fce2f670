/*
 * Serializable message-list entry holding ids for a comment, a user, a dynamic and a praise, the
 * face and name shown with it, a creation time, the parent content and the entry's own content.
 * All ids are Strings here, while PriseUpdateRequest takes Integer ids, so marking an entry read
 * needs its id parsed first.
 */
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
	/**
	 * An int with no link to the other fields inside this class; it stays 0 unless a caller sets
	 * it.
	 */
	private int position;
	private String praiseId;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getParentsContent() {
		return parentsContent;
	}

	public void setParentsContent(String parentsContent) {
		this.parentsContent = parentsContent;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getPraiseId() {
		return praiseId;
	}

	public void setPraiseId(String praiseId) {
		this.praiseId = praiseId;
	}
}
