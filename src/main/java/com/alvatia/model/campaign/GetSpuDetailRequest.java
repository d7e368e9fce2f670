package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

/**
 * Extends BaseRequest with a long spuId, an int state and a long activityId, all 0 until set.
 * state is an int here, while GetServiceListRequest sends it as a String.
 */
public class GetSpuDetailRequest extends BaseRequest {
	private long spuId;
	private int state;
	private long activityId;

	public long getSpuId() {
		return spuId;
	}

	public void setSpuId(long spuId) {
		this.spuId = spuId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
}
