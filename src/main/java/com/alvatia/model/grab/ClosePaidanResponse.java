/*
 * Response model that adds a single hasClose flag to the BaseResponse fields and holds no other
 * state.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseResponse;

public class ClosePaidanResponse extends BaseResponse {

	private boolean hasClose;



	public boolean isHasClose() {
		return hasClose;
	}



	public void setHasClose(boolean hasClose) {
		this.hasClose = hasClose;
	}
	
	
}
