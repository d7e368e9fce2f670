package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class RefuseBidRequest extends BaseRequest {
	private long taskId;
	private String reason;
	private int questionId;
	private int reasonType;
	private String inputTxt;

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public void setReasonType(int reasonType) {
		this.reasonType = reasonType;
	}

	public void setInputTxt(String inputTxt) {
		this.inputTxt = inputTxt;
	}
}
