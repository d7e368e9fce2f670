/*
 * Response adding one boolean status, which is false unless set.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseResponse;

public class GetWorkStatus extends BaseResponse {
	private boolean status;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
