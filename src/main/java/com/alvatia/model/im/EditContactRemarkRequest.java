/*
 * Request extending BaseRequest with a seat id string, a numeric target id and remark text, all
 * held as plain fields.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class EditContactRemarkRequest extends BaseRequest {
	private String currentSeatId;
	/**
	 * Primitive long, so a target that was never set reads as 0 rather than null.
	 */
	private long targetId;
	private String remark;

	public String getCurrentSeatId() {
		return currentSeatId;
	}

	public void setCurrentSeatId(String currentSeatId) {
		this.currentSeatId = currentSeatId;
	}

	public long getTargetId() {
		return targetId;
	}

	public void setTargetId(long targetId) {
		this.targetId = targetId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
