package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

/**
 * Extends BaseResponse with a shop's sign-up record for an activity. refundId, checkState and
 * applicationExit are ints that default to 0, beside an editor note and start and end times kept
 * as strings. refundId is an int here but CampaignDeleteSignRequest takes a String, so it must be
 * converted before being passed on.
 */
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

	public void setRefundId(int refundId) {
		this.refundId = refundId;
	}

	public int getCheckState() {
		return checkState;
	}

	public void setCheckState(int checkState) {
		this.checkState = checkState;
	}

	public String getEditorNote() {
		return editorNote;
	}

	public void setEditorNote(String editorNote) {
		this.editorNote = editorNote;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getApplicationExit() {
		return applicationExit;
	}

	public void setApplicationExit(int applicationExit) {
		this.applicationExit = applicationExit;
	}
}
