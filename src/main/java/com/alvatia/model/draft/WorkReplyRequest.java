package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class WorkReplyRequest extends BaseRequest {
	private String content;
	private long worksId;
	private long parentId;
	private int type;

	public void setContent(String content) {
		this.content = content;
	}

	public void setWorksId(long worksId) {
		this.worksId = worksId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
