/*
 * Response carrying one worksId string beside BaseResponse content; getWorksId returns null when
 * unset.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseResponse;

public class AcceptBidResponse extends BaseResponse {
	private String worksId;

	public String getWorksId() {
		return worksId;
	}

	public void setWorksId(String worksId) {
		this.worksId = worksId;
	}
}
