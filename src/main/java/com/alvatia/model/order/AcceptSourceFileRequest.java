/*
 * Request extending BaseRequest with an item id, a task id, an amount and content text.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class AcceptSourceFileRequest extends BaseRequest {
	private long itemId;
	/**
	 * The amount is a string, not a number, so it is passed on exactly as given with no parsing or
	 * rounding here.
	 */
	private String amount;
	/**
	 * Here taskId is a long, while AcceptRequest keeps it as a string.
	 */
	private long taskId;
	private String content;

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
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
