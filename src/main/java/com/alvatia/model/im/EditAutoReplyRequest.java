package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class EditAutoReplyRequest extends BaseRequest {
	private String context;
	private boolean hasOpen;
	private long groupId;

	public void setContext(String context) {
		this.context = context;
	}

	public void setHasOpen(boolean hasOpen) {
		this.hasOpen = hasOpen;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
}
