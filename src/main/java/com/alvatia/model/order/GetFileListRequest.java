/*
 * Request naming an item and a task by long ids. Both ids default to 0 when the caller never sets
 * them.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class GetFileListRequest extends BaseRequest {
	private long itemId;
	private long taskId;

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
