/*
 * Wraps a single task id as a Serializable value. The id stays null until setTaskId is called.
 */
package com.alvatia.witkey.model.user;

import java.io.Serializable;

/**
 * A task the user has read.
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
