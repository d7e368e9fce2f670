/*
 * Response pairing a seller's real phone number with a customer's virtual number, and overriding
 * isDataError so that no response code counts as a data error for this type.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseResponse;

public class GetVirtualPhoneResponse extends BaseResponse {

	private String sellerRealPhone;
	
	private String customerVirtualPhone;

	public String getCustomerVirtualPhone() {
		return customerVirtualPhone;
	}

	public void setCustomerVirtualPhone(String customerVirtualPhone) {
		this.customerVirtualPhone = customerVirtualPhone;
	}

	public String getSellerRealPhone() {
		return sellerRealPhone;
	}

	public void setSellerRealPhone(String sellerRealPhone) {
		this.sellerRealPhone = sellerRealPhone;
	}

	/**
	 * Returns false for every code, so any base-class logic that consults isDataError never flags
	 * this response.
	 */
	@Override
	public boolean isDataError(int code) {
		return false;
	}
	
	
}
