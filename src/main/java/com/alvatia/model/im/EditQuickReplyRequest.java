package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class EditQuickReplyRequest extends BaseRequest {
	private long contentId;
	private String content;

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
