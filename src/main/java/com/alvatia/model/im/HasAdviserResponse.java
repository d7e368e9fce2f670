/*
 * Response model with an adviser id and an int flag; both read 0 when unset, so an unset flag
 * looks the same as having no adviser.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

public class HasAdviserResponse extends BaseResponse {
	
	private long adviserId;//	顾问ID
	
	private int hasAdviser;//	是否有顾问 0:无 1:有

	public long getAdviserId() {
		return adviserId;
	}

	public void setAdviserId(long adviserId) {
		this.adviserId = adviserId;
	}

	public int getHasAdviser() {
		return hasAdviser;
	}

	public void setHasAdviser(int hasAdviser) {
		this.hasAdviser = hasAdviser;
	}
	
}
