/*
 * Holds an article's image link, id, title and article link as a serializable value object. The
 * constructor fills all four fields, and each setter can overwrite one afterwards.
 */
package com.alvatia.plugin.school.model;

import java.io.Serializable;

public class ArticlePoJo implements Serializable{

	private String imageURL;
	private String articleTitle;
	private String articleURL;
	private long articleId;
	
	/**
	 * Arguments come as image link, id, title, then article link, which is not the field order
	 * above, so callers must follow this positional order.
	 */
	public ArticlePoJo(String imageURL, long articleId, String articleTitle,
			String articleURL) {
		super();
		this.imageURL = imageURL;
		this.articleId = articleId;
		this.articleTitle = articleTitle;
		this.articleURL = articleURL;
	}
	
	public long getArticleId() {
		return articleId;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public String getArticleURL() {
		return articleURL;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setArticleId(long articleId) {
		this.articleId = articleId;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}
	public void setArticleURL(String articleURL) {
		this.articleURL = articleURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	
}
