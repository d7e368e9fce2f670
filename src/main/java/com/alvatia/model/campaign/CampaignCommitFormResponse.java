package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

/**
 * Extends BaseResponse with four contact strings: an activity QQ, a telephone, a shop name and a
 * QQ. Each is null until its setter runs. activityQQ and qq are separate fields, and neither fills
 * the other.
 */
public class CampaignCommitFormResponse extends BaseResponse {
	private String activityQQ;
	private String telephone;
	private String shopName;
	private String qq;

	public String getActivityQQ() {
		return activityQQ;
	}

	public void setActivityQQ(String activityQQ) {
		this.activityQQ = activityQQ;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}
}
