package com.alvatia.model.shop_dynamic;

import java.util.List;
import java.io.Serializable;

public class DynamicItem implements Serializable {
	private int dynamicType;
	private long dynamicId;
	private String highlightReviews;
	private String face;
	private String brandName;
	private String ability;
	private String createTime;
	private String city;
	private String content;
	private int viewCount;
	private int praiseStatus;
	private int praiseCount;
	private int commentCount;
	private int status;
	private Coupou coupou;
	private List<PicList> picList;
	private List<ServiceItem> serviceInfos;

	public int getDynamicType() {
		return dynamicType;
	}

	public long getDynamicId() {
		return dynamicId;
	}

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

	public int getViewCount() {
		return viewCount;
	}

	public int getPraiseStatus() {
		return praiseStatus;
	}

	public void setPraiseStatus(int praiseStatus) {
		this.praiseStatus = praiseStatus;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getStatus() {
		return status;
	}

	public Coupou getCoupou() {
		return coupou;
	}

	public List<PicList> getPicList() {
		return picList;
	}

	public List<ServiceItem> getServiceInfos() {
		return serviceInfos;
	}
}
