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
	private int commentCount;
	private int praiseCount;
	private int praiseStatus;
	private int dynamicType;
	private List<ServiceItem> serviceInfos;
	private List<PicList> picList;
	private Coupou coupou;
	private String dynamicId;
	private String shopId;

	public String getHighlightReviews() {
		return highlightReviews;
	}

	public String getFace() {
		return face;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getAbility() {
		return ability;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCity() {
		return city;
	}

	public String getContent() {
		return content;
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

	public List<ServiceItem> getServiceInfos() {
		return serviceInfos;
	}

	public List<PicList> getPicList() {
		return picList;
	}

	public Coupou getCoupou() {
		return coupou;
	}

	public String getDynamicId() {
		return dynamicId;
	}

	public String getShopId() {
		return shopId;
	}
}
