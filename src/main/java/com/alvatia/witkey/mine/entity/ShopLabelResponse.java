/*
 * Shop profile response with the shop name, brand name, avatar link, self-introduction text and a
 * list of tag entries of the inner ShopLabelInfo type. The tag list getter never returns null; all
 * other getters return the raw field.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ShopLabelResponse extends ZbjBaseResponse {

	private List<ShopLabelInfo> personTagList;

	private String shopName;
	private String brandname;
	private String shopAvatr;
	private String selfInfo;
	
	public List<ShopLabelInfo> getPersonTagList() {
		// The empty list is created anew on each call and never stored, so items added to it
		// vanish. To keep changes, pass a list through setPersonTagList.
		if (personTagList == null) {
			return new ArrayList<ShopLabelInfo>(0);
		}
		return personTagList;
	}

	public void setPersonTagList(List<ShopLabelInfo> personTagList) {
		this.personTagList = personTagList;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getShopAvatr() {
		return shopAvatr;
	}

	public void setShopAvatr(String shopAvatr) {
		this.shopAvatr = shopAvatr;
	}

	public String getSelfInfo() {
		return selfInfo;
	}

	public void setSelfInfo(String selfInfo) {
		this.selfInfo = selfInfo;
	}

	/**
	 * 标签信息
	 */
	public class ShopLabelInfo {

		/**
		 * ShopLabelInfo is a non-static inner class, so creating one needs an enclosing
		 * ShopLabelResponse instance. Each entry pairs a tagId with a picture URL, description,
		 * value and hasAuth flag.
		 */
		private String picUrl;
		private String desc;
		private int tagId;
		private String value;
		private boolean hasAuth;

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public int getTagId() {
			return tagId;
		}

		public void setTagId(int tagId) {
			this.tagId = tagId;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public boolean isHasAuth() {
			return hasAuth;
		}

		public void setHasAuth(boolean hasAuth) {
			this.hasAuth = hasAuth;
		}

	}

}
