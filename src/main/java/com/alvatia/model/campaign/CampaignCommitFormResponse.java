package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

public class CampaignCommitFormResponse extends BaseResponse {
	private String activityQQ;
	private String telephone;
	private String shopName;
	private String qq;

	public String getActivityQQ() {
		return activityQQ;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getShopName() {
		return shopName;
	}

	public String getQq() {
		return qq;
	}
}
