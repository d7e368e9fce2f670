/*
 * One entry in the favourites list held by FavouriteServiceResponse: the article id, title,
 * picture path and the comment and read counts. These five fields match the first five of
 * PopServiceItem, which adds type and hrefUrl.
 */
package com.alvatia.plugin.school.model;

public class FavouriteServiceItem {
	private long articleId;
	private String title;
	private String picturePath;
	private int commentNum;
	private int readNum;

	public long getArticleId() {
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

	public void setArticleId(long articleId) {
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
