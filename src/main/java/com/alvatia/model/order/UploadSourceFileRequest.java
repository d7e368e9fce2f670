/*
 * Request naming an item and a task by long ids, with the file list carried as one string. The
 * field is not a List, so the caller must encode all the files into that string.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class UploadSourceFileRequest extends BaseRequest {
	private long itemId;
	private long taskId;
	private String fileList;

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public String getFileList() {
		return fileList;
	}

	public void setFileList(String fileList) {
		this.fileList = fileList;
	}
}
