/*
 * Holds one notice row: title and datestr as text, the related task_id as a String and an int
 * status.
 */
package com.alvatia.witkey.model.notice;

import java.io.Serializable;

/**
 * One system notice to the user.
 */
public class Notice implements Serializable {
	private String title;
	private String datestr;
	private String task_id;
	/**
	 * An int with no named values here, so readers compare raw numbers.
	 */
	private int status;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDatestr() {
		return datestr;
	}

	public void setDatestr(String datestr) {
		this.datestr = datestr;
	}

	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
