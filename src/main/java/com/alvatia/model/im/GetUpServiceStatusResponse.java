/*
 * Response model with one shelve flag, false unless set.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

public class GetUpServiceStatusResponse extends BaseResponse {
	
	private boolean hasShelve;

	public boolean isHasShelve() {
		return hasShelve;
	}

	public void setHasShelve(boolean hasShelve) {
		this.hasShelve = hasShelve;
	}

}
