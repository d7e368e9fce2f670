package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

/**
 * Extends BaseRequest with the activity id, QQ and telephone that a shop sends to sign up. All are
 * strings, null until set, and nothing here checks their format.
 */
public class CampaignShopSignRequest extends BaseRequest {
	private String activityId;
	private String qq;
	private String telephone;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
