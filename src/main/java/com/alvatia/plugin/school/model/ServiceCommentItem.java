/*
 * One comment in an article's comment list: its id, floor, content, level, creation time text,
 * author id, nickname, ability, face and an optional ServiceCommentItemReply. It holds the same
 * data as CommentAddResponse apart from the user-deleted flag, so a freshly added comment can be
 * turned into one of these by copying each field.
 */
package com.alvatia.plugin.school.model;

import com.telnoren.school.model.ServiceCommentItemReply;
import java.io.Serializable;

public class ServiceCommentItem implements Serializable{
	long commentId;
	String floor;
	String content;
	String level;
	String createTimeStr;
	long userId;
	String nickname;
	String ability;
	String face;
	/**
	 * This is a non-transient field, so Java serialization of this item succeeds only if the
	 * ServiceCommentItemReply it holds is itself Serializable.
	 */
	ServiceCommentItemReply replyInfo;
	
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
	public void setUserId(long userId) {
		this.userId = userId;
	}
}
