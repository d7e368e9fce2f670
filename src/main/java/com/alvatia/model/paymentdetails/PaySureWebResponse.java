/*
 * Response holding a single forward URL string.
 */
package com.alvatia.model.paymentdetails;

import android.text.TextUtils;

import com.alvatia.model.base.BaseResponse;

public class PaySureWebResponse extends BaseResponse {
	private String forwardUrl;

	public String getForwardUrl() {
		// Both null and empty map to "", so callers never get null from this getter.
		return TextUtils.isEmpty(forwardUrl) ? "" : forwardUrl;
	}

	public void setForwardUrl(String forwardUrl) {
		this.forwardUrl = forwardUrl;
	}
}
