/*
 * Serializable case entry holding a file URL, a title and a long directory id. The id defaults to
 * 0 when unset, and callers cannot tell that apart from a real id of 0.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class UserCaseItem implements Serializable {
	private String fileUrl;
	private String title;
	private long directoryId;

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getDirectoryId() {
		return directoryId;
	}

	public void setDirectoryId(long directoryId) {
		this.directoryId = directoryId;
	}
}
