/*
 * Request carrying an amount, a long task id and a content string. The amount is a double, so a
 * sum such as 0.1 + 0.2 gives 0.30000000000000004 rather than 0.3.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class RemindHostRequest extends BaseRequest {
	private double amount;
	private long taskId;
	private String content;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
