/*
 * One top-level channel: its numeric category id, name, picture source and description. It is
 * Serializable with a fixed serialVersionUID, and SchoolCache keeps the list of these that
 * PopServiceController.getChannel receives.
 */
package com.alvatia.plugin.school.model;

import java.io.Serializable;

public class PopServiceChannelItem implements Serializable{
	private static final long serialVersionUID = 7079514297206192081L;
	/**
	 * The id is an int here, but ChannelArticleListRequest takes categoryId as a String, so it
	 * must be converted when building that request.
	 */
	private int categoryId;
	private String name;
	private String pictureSrc;
	private String cateDescription;

	public String getCateDescription() {
		return cateDescription;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getName() {
		return name;
	}

	public String getPictureSrc() {
		return pictureSrc;
	}

	public void setCateDescription(String cateDescription) {
		this.cateDescription = cateDescription;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPictureSrc(String pictureSrc) {
		this.pictureSrc = pictureSrc;
	}

}
