/*
 * Request body for push message statistics, adding a batchPush flag, a job id and a type to the
 * BaseRequest fields. Unset ints stay 0 and batchPush stays false.
 */
package com.alvatia.app.notification.model;

import com.alvatia.model.base.BaseRequest;

public class PushMessageStatisticRequest extends BaseRequest {
	private boolean batchPush;
	private int jobId;
	private int type;

	public boolean isBatchPush() {
		return batchPush;
	}

	public void setBatchPush(boolean batchPush) {
		this.batchPush = batchPush;
	}

	public int getJobId() {
		return jobId;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
