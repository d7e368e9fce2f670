/*
 * Response wrapper whose only added state is a ReadyGrabCount held under the name bid, which reads
 * null until set.
 */
package com.alvatia.witkey.model.order;

import com.alvatia.net.BaseResponse;

public class GrabLeaveCountResponse extends BaseResponse {

	private ReadyGrabCount bid;

	public ReadyGrabCount getBid() {
		return bid;
	}

	public void setBid(ReadyGrabCount bid) {
		this.bid = bid;
	}

}
