/*
 * Response that adds one string, worksId, to BaseResponse through a plain getter and setter.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseResponse;

public class AcceptBidResponse extends BaseResponse {
	private String worksId;

	public String getWorksId() {
		return worksId;
	}

	public void setWorksId(String worksId) {
		this.worksId = worksId;
	}
}
