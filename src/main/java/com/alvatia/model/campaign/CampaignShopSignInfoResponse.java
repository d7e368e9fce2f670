package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

public class CampaignShopSignInfoResponse extends BaseResponse {
	private int refundId;
	private int checkState;
	private String editorNote;
	private String startTime;
	private String endTime;
	private int applicationExit;

	public int getRefundId() {
		return refundId;
	}

	public int getCheckState() {
		return checkState;
	}

	public String getEditorNote() {
		return editorNote;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getApplicationExit() {
		return applicationExit;
	}
}
