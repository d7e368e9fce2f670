/*
 * One banner entry from the index banner request, with its picture, a type number, a link, an
 * article id and a title.
 */
package com.alvatia.plugin.school.model;

public class PopServiceBannerItem {

	String picturePath;// 网络图片路径
	/**
	 * No code here checks or maps the type values; the code that reads this item decides what they
	 * mean.
	 */
	int type;// 代表跳转方向
	String hrefUrl;// 链接地址
	/**
	 * The fields have package access, so classes in this package can set them without the setters.
	 */
	long articleId;
	String title;
	
	public long getArticleId() {
		return articleId;
	}
	public String getHrefUrl() {
		return hrefUrl;
	}
	public String getPicturePath() {
		return picturePath;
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
	public void setHrefUrl(String hrefUrl) {
		this.hrefUrl = hrefUrl;
	}
	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
}
