/*
 * Request naming an adviser and a task by long ids, with the answers carried as one string. Any
 * structure inside answers must be encoded into that string by the caller.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class SubAdviserRequset extends BaseRequest {
	private long adviserId;
	private String answers;
	private long taskId;

	public long getAdviserId() {
		return adviserId;
	}

	public void setAdviserId(long adviserId) {
		this.adviserId = adviserId;
	}

	public String getAnswers() {
		return answers;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
