package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

public class GetSpuDetailRequest extends BaseRequest {
	private long spuId;
	private int state;
	private long activityId;

	public void setSpuId(long spuId) {
		this.spuId = spuId;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
}
