/*
 * Request adding one int type to BaseRequest, which stays 0 unless set.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class OrderReasonRequest extends BaseRequest {
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
