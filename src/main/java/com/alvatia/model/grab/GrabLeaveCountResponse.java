/*
 * Response model that wraps one ReadyGrabCount object, exposed as bid, which stays null until set.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseResponse;

public class GrabLeaveCountResponse extends BaseResponse {
	private ReadyGrabCount bid;

	public ReadyGrabCount getBid() {
		return bid;
	}

	public void setBid(ReadyGrabCount bid) {
		this.bid = bid;
	}
}
