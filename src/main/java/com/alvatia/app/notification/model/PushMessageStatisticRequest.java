package com.alvatia.app.notification.model;

import com.alvatia.model.base.BaseRequest;

public class PushMessageStatisticRequest extends BaseRequest {
	private boolean batchPush;
	private int jobId;
	private int type;

	public void setBatchPush(boolean batchPush) {
		this.batchPush = batchPush;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
