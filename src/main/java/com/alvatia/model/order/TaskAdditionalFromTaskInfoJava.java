/*
 * Serializable addition to a task: content text, a dateline string and a list of attached
 * TaskFileFromTaskAddtionFromTaskInfoJava records. The dateline is text, not a date. The taskFiles
 * list stays null until set, so callers iterating it should check for null first.
 */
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

	public void setContent(String content) {
		this.content = content;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public List<TaskFileFromTaskAddtionFromTaskInfoJava> getTaskFiles() {
		return taskFiles;
	}

	public void setTaskFiles(List<TaskFileFromTaskAddtionFromTaskInfoJava> taskFiles) {
		this.taskFiles = taskFiles;
	}
}
