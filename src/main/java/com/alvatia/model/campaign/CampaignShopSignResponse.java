package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

/**
 * Extends BaseResponse with one boolean flag, false unless set.
 */
public class CampaignShopSignResponse extends BaseResponse {
	private boolean flag;

	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
