/*
 * Response carrying one int status, which reads 0 until setStatus is called.
 */
package com.alvatia.model.paymentdetails;

import com.alvatia.model.base.BaseResponse;

public class AddPraiseResponse extends BaseResponse {
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
