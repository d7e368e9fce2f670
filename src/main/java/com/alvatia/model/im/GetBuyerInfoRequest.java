/*
 * Request model with a seat id and an employer id.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

/**
 * @ClassName: GetBuyerInfoRequest
 * @Description: 获取IM聊天的会话信息
 */
public class GetBuyerInfoRequest extends BaseRequest {
	
	private String currentSeatId;

	private String employer_id;
	
	public String getCurrentSeatId() {
		return currentSeatId == null ? "" : currentSeatId;
	}

	public void setCurrentSeatId(String currentSeatId) {
		this.currentSeatId = currentSeatId;
	}

	/**
	 * Unlike the seat id getter, this getter passes null through, so a null can reach callers.
	 */
	public String getEmployer_id() {
		return employer_id;
	}

	public void setEmployer_id(String employer_id) {
		this.employer_id = employer_id;
	}

}
