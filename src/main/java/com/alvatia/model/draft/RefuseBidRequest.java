/*
 * Request carrying a taskId plus four independent reason fields: reason and inputTxt as text,
 * questionId and reasonType as ints.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class RefuseBidRequest extends BaseRequest {
	private long taskId;
	private String reason;
	private int questionId;
	/**
	 * Nothing here keeps reasonType, questionId and the two strings consistent. Unset ints go out
	 * as 0 and unset strings as null, so a sender must fill every field the receiver reads.
	 */
	private int reasonType;
	private String inputTxt;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getReasonType() {
		return reasonType;
	}

	public void setReasonType(int reasonType) {
		this.reasonType = reasonType;
	}

	public String getInputTxt() {
		return inputTxt;
	}

	public void setInputTxt(String inputTxt) {
		this.inputTxt = inputTxt;
	}
}
