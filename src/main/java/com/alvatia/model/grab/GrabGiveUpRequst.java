/*
 * Request pairing a long taskId with answers held as one string.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class GrabGiveUpRequst extends BaseRequest {
	private long taskId;
	/**
	 * This is a single String, unlike OrderQuestionArray's list of answers, so chosen answers must
	 * be joined into text before sending.
	 */
	private String answers;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public String getAnswers() {
		return answers;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}
}
