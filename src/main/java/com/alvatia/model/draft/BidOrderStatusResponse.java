/*
 * Response giving a status string and a worksId string, both null until set.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseResponse;

public class BidOrderStatusResponse extends BaseResponse {
	private String status;
	/**
	 * Kept as text; EditWorkRequest.setWorksId(String) accepts it directly but throws
	 * NumberFormatException if it is null or not numeric.
	 */
	private String worksId;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getWorksId() {
		return worksId;
	}

	public void setWorksId(String worksId) {
		this.worksId = worksId;
	}
}
