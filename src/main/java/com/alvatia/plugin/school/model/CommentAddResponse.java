/*
 * Holds what comes back after a comment is added: its id, floor, content, level, creation time
 * text, author id, nickname, ability, face, a user-deleted flag and an optional
 * ServiceCommentItemReply. The fields mirror ServiceCommentItem, with isUserDelete as the one
 * addition, so the two can be mapped field by field.
 */
package com.alvatia.plugin.school.model;

import com.telnoren.school.model.ServiceCommentItemReply;
import com.alvatia.model.base.BaseResponse;

public class CommentAddResponse extends BaseResponse{
	private long commentId;
	/**
	 * Floor, level and createTimeStr are text, not numbers, so any arithmetic or sorting on them
	 * needs parsing first.
	 */
	private String floor;
	private String content;
	private String level;
	private String createTimeStr;
	/**
	 * The accessors are isUserDelete and setUserDelete, so bean-style tools see a property named
	 * userDelete, not isUserDelete.
	 */
	private boolean isUserDelete;
	private long userId;
	private String nickname;
	private String ability;	
	private String face;
	private ServiceCommentItemReply replyInfo;
	public String getAbility() {
		return ability;
	}
	public long getCommentId() {
		return commentId;
	}
	public String getContent() {
		return content;
	}
	public String getCreateTimeStr() {
		return createTimeStr;
	}
	public String getFace() {
		return face;
	}
	public String getFloor() {
		return floor;
	}
	public String getLevel() {
		return level;
	}
	public String getNickname() {
		return nickname;
	}
	public ServiceCommentItemReply getReplyInfo() {
		return replyInfo;
	}
	public long getUserId() {
		return userId;
	}
	public boolean isUserDelete() {
		return isUserDelete;
	}
	public void setAbility(String ability) {
		this.ability = ability;
	}
	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setReplyInfo(ServiceCommentItemReply replyInfo) {
		this.replyInfo = replyInfo;
	}
	public void setUserDelete(boolean isUserDelete) {
		this.isUserDelete = isUserDelete;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	

}
