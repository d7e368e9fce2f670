/*
 * Request bean with an answers string, a source code and a task id; the numbers default to 0.
 */
package com.alvatia.model.order;

import android.text.TextUtils;

import com.alvatia.model.base.BaseRequest;

public class SubmitRequest extends BaseRequest {
	private String answers;
	private int source;
	private long taskId;

	public String getAnswers() {
		// TextUtils.isEmpty is true for both null and "", so either case returns "".
		return TextUtils.isEmpty(answers) ? "" : answers;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
