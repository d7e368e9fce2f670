/*
 * Serializable description of one file by its extension, name, size and key. Unlike FileItem, the
 * size here is a long, so it can be compared without parsing.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class MarkTrackItem implements Serializable {
	private String fileExt;
	private String fileName;
	private long fileSize;
	private String key;

	public String getFileExt() {
		return fileExt;
	}

	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
