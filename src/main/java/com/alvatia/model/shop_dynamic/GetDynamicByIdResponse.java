/*
 * Response for a single dynamic. It carries the same display fields as DynamicItem plus a shopId,
 * but as a response type rather than a serializable list entry. Unlike DynamicItem it has no
 * viewCount or status, and it stores dynamicId as a String. ServiceItem, PicList and Coupou
 * objects are stored by reference, with no copying or null checks.
 */
package com.alvatia.model.shop_dynamic;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class GetDynamicByIdResponse extends BaseResponse {
	private String highlightReviews;
	private String face;
	private String brandName;
	private String ability;
	private String createTime;
	private String city;
	private String content;
	/**
	 * The three counts and the type are primitives that stay 0 when never set, so 0 cannot tell an
	 * absent value from a real zero.
	 */
	private int commentCount;
	private int praiseCount;
	private int praiseStatus;
	private int dynamicType;
	private List<ServiceItem> serviceInfos;
	private List<PicList> picList;
	/**
	 * Null when no Coupou was set.
	 */
	private Coupou coupou;
	/**
	 * A String where DynamicItem uses a long, so matching an item to this response needs
	 * Long.parseLong or String.valueOf on one side.
	 */
	private String dynamicId;
	/**
	 * Present only here and not on DynamicItem; null until set.
	 */
	private String shopId;

	public String getHighlightReviews() {
		return highlightReviews;
	}

	public void setHighlightReviews(String highlightReviews) {
		this.highlightReviews = highlightReviews;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getAbility() {
		return ability;
	}

	public void setAbility(String ability) {
		this.ability = ability;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public int getPraiseStatus() {
		return praiseStatus;
	}

	public void setPraiseStatus(int praiseStatus) {
		this.praiseStatus = praiseStatus;
	}

	public int getDynamicType() {
		return dynamicType;
	}

	public void setDynamicType(int dynamicType) {
		this.dynamicType = dynamicType;
	}

	public List<ServiceItem> getServiceInfos() {
		return serviceInfos;
	}

	public void setServiceInfos(List<ServiceItem> serviceInfos) {
		this.serviceInfos = serviceInfos;
	}

	public List<PicList> getPicList() {
		return picList;
	}

	public void setPicList(List<PicList> picList) {
		this.picList = picList;
	}

	public Coupou getCoupou() {
		return coupou;
	}

	public void setCoupou(Coupou coupou) {
		this.coupou = coupou;
	}

	public String getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
