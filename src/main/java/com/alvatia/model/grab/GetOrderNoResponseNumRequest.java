/*
 * Request adding one int mode to BaseRequest, which stays 0 unless set.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class GetOrderNoResponseNumRequest extends BaseRequest {
	private int mode;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
