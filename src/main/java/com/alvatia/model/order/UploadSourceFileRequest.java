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

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setFileList(String fileList) {
		this.fileList = fileList;
	}
}
