/*
 * Carries one article of a channel page: its id, title, description, read and comment counts and
 * picture path. It is a BaseResponse subclass, and ChannelArticleListResponse holds a list of
 * these.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseResponse;

public class ChannelArticle extends BaseResponse{
	/**
	 * The id is an int here, while ArticlePoJo and CommentAddRequest keep article ids as long, so
	 * moving an id from those into this field needs a narrowing cast.
	 */
	private int articleId;
	private String title;
	private String articleDescription;
	/**
	 * The counts are primitive ints, so an unset value reads as 0 rather than null.
	 */
	private int readNum;
	private int commentNum;
	private String picturePath;
	public String getArticleDescription() {
		return articleDescription;
	}
	public int getArticleId() {
		return articleId;
	}
	public int getCommentNum() {
		return commentNum;
	}
	public String getPicturePath() {
		return picturePath;
	}
	public int getReadNum() {
		return readNum;
	}
	public String getTitle() {
		return title;
	}
	public void setArticleDescription(String articleDescription) {
		this.articleDescription = articleDescription;
	}
	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}
	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
