/*
 * Request posting text content against a work, with a long parentId and an int type; unset ids go
 * out as 0.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class WorkReplyRequest extends BaseRequest {
	private String content;
	/**
	 * worksId is the same long kind as WorkList.worksId, so a listed entry's id can be passed
	 * straight in.
	 */
	private long worksId;
	private long parentId;
	private int type;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getWorksId() {
		return worksId;
	}

	public void setWorksId(long worksId) {
		this.worksId = worksId;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
