/*
 * One second-level channel returned by getSecondChannelByParentId. It has the same four fields as
 * PopServiceChannelItem but is not Serializable. Its categoryId is an int, unlike the String id in
 * ChannelArticleListRequest.
 */
package com.alvatia.plugin.school.model;

public class SecondChannelItem {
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
