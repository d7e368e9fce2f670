/*
 * Holds one supplement: datestr and content as text plus a list of Attachment files.
 */
package com.alvatia.witkey.model.task;

import java.io.Serializable;
import java.util.List;

/**
 * A supplement the employer added to a task, with its files.
 */
public class Addition implements Serializable {
	private String datestr;
	private String content;
	/**
	 * getFile returns this very list, so edits made by a caller change the supplement.
	 */
	private List<Attachment> file;

	public String getDatestr() {
		return datestr;
	}

	public void setDatestr(String datestr) {
		this.datestr = datestr;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<Attachment> getFile() {
		return file;
	}

	public void setFile(List<Attachment> file) {
		this.file = file;
	}
}
