/*
 * Response carrying one int flag on top of BaseResponse; flag stays 0 when it is never set.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

public class ServiceSignUpResponse extends BaseResponse {
	private int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
