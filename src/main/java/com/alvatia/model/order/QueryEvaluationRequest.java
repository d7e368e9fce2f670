/*
 * Request naming a task and a category by long ids. Both default to 0 if not set, so callers must
 * set them explicitly.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class QueryEvaluationRequest extends BaseRequest {
	private long taskId;
	private long categoryId;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}
}
