/*
 * Request carrying a long task id, an int task type and three category ids: category1Id,
 * category2Id and categoryId. Each is set on its own and defaults to 0. Nothing here checks that
 * the three category ids agree with each other.
 */
package com.alvatia.model.qualification;

import com.alvatia.model.base.BaseRequest;

public class QualificationRequst extends BaseRequest {
	private long taskId;
	private int taskType;
	private long category1Id;
	private long category2Id;
	private long categoryId;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public long getCategory1Id() {
		return category1Id;
	}

	public void setCategory1Id(long category1Id) {
		this.category1Id = category1Id;
	}

	public long getCategory2Id() {
		return category2Id;
	}

	public void setCategory2Id(long category2Id) {
		this.category2Id = category2Id;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}
}
