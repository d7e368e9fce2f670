package com.alvatia.model.order;

import java.io.Serializable;

public class UserCaseItem implements Serializable {
	private int fileUrl;
	private String title;
	private long directoryId;

	public int getFileUrl() {
		return fileUrl;
	}

	public String getTitle() {
		return title;
	}

	public long getDirectoryId() {
		return directoryId;
	}
}
