/*
 * One hot item from the index hot request, held in PopServiceListResponse: the article id, title,
 * picture path, comment and read counts, a type number and a link. The first five fields match
 * FavouriteServiceItem, and type and hrefUrl mirror PopServiceBannerItem.
 */
package com.alvatia.plugin.school.model;

public class PopServiceItem {
	private long articleId;
	private String title;
	private String picturePath;
	private int commentNum;
	private int readNum;
	private int type;
	private String hrefUrl;

	
	public long getArticleId() {
		return articleId;
	}

	public int getCommentNum() {
		return commentNum;
	}
	
	public String getHrefUrl() {
		return hrefUrl;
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
	
	public int getType() {
		return type;
	}

	public void setArticleId(long articleId) {
		this.articleId = articleId;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	
	public void setHrefUrl(String hrefUrl) {
		this.hrefUrl = hrefUrl;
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
	public void setType(int type) {
		this.type = type;
	}

}
