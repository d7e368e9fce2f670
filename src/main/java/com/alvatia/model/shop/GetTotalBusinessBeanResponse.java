/*
 * Response with the total bean count as a string; getBusinessBean maps an unset value to an empty
 * string.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class GetTotalBusinessBeanResponse extends BaseResponse {

	private String businessBean;//豆数量

	public String getBusinessBean() {
		return businessBean == null ? "" : businessBean;
	}

	public void setBusinessBean(String businessBean) {
		this.businessBean = businessBean;
	}
	
	
	
}
