/*
 * Holds a title, a content string and a secId. All three are fixed by the constructor and can only
 * be read through getters, since there are no setters.
 */
package com.alvatia.witkey.model.category;

public class ItemEntity {
	private String mTitle; // 类目名称
	
	private String mContent; // 内容
	
	private String mSecId;

	public ItemEntity(String title, String content,String secId) {
		this.mTitle = title;
		this.mContent = content;
		this.mSecId = secId;
	}

	public String getContent() {
		return mContent;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getmSecId() {
		return mSecId;
	}

}
