/*
 * Parameters for posting a comment or reply on an article: the article id, the text, a reply type,
 * the id of a target comment and a needCommentData flag.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseRequest;

public class CommentAddRequest extends BaseRequest {
	private long articleId;
	private String content;
	private int replyType;
	/**
	 * This is a primitive long, so it is 0 when no target comment is set.
	 */
	private long commentId;
	/**
	 * Starts true, so the flag is sent as true unless setNeedCommentData(false) is called.
	 */
	private boolean needCommentData = true;
	
	public long getArticleId() {
		return articleId;
	}
	public long getCommentId() {
		return commentId;
	}
	public String getContent() {
		return content;
	}
	public int getReplyType() {
		return replyType;
	}
	public boolean isNeedCommentData() {
		return needCommentData;
	}
	public void setArticleId(long articleId) {
		this.articleId = articleId;
	}
	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setNeedCommentData(boolean needCommentData) {
		this.needCommentData = needCommentData;
	}
	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}
	
}
