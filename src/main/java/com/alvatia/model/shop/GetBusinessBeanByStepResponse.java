/*
 * Response carrying the obtainable business-bean amount as a string; getBusinessBean turns a null
 * into an empty string, never null.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class GetBusinessBeanByStepResponse extends BaseResponse {

	private String businessBean;//当前可获得经营豆

	public String getBusinessBean() {
		return businessBean == null ? "" : businessBean;
	}

	public void setBusinessBean(String businessBean) {
		this.businessBean = businessBean;
	}

}
