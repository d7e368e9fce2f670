package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class GrabGiveUpRequst extends BaseRequest {
	private long taskId;
	private String answers;

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}
}
