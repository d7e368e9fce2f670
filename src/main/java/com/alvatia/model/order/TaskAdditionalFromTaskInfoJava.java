package com.alvatia.model.order;

import java.util.List;
import java.io.Serializable;

public class TaskAdditionalFromTaskInfoJava implements Serializable {
	private String content;
	private String dateline;
	private List<TaskFileFromTaskAddtionFromTaskInfoJava> taskFiles;

	public String getContent() {
		return content;
	}

	public String getDateline() {
		return dateline;
	}

	public List<TaskFileFromTaskAddtionFromTaskInfoJava> getTaskFiles() {
		return taskFiles;
	}
}
