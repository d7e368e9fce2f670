package com.alvatia.model.qualification;

import com.alvatia.model.base.BaseRequest;

public class QualificationRequst extends BaseRequest {
	private long taskId;
	private int taskType;
	private long category1Id;
	private long category2Id;
	private long categoryId;

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public void setCategory1Id(long category1Id) {
		this.category1Id = category1Id;
	}

	public void setCategory2Id(long category2Id) {
		this.category2Id = category2Id;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}
}
