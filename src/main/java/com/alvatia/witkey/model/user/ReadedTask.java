package com.alvatia.witkey.model.user;

import java.io.Serializable;

/**
 * TODO-DOC
 */
public class ReadedTask implements Serializable {
	private String taskId;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
