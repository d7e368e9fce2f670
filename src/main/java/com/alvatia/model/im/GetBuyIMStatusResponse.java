/*
 * Response model with one boolean right flag, false unless set.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

public class GetBuyIMStatusResponse extends BaseResponse {
	
	private boolean haveRight;

	public boolean isHaveRight() {
		return haveRight;
	}

	public void setHaveRight(boolean haveRight) {
		this.haveRight = haveRight;
	}

}
