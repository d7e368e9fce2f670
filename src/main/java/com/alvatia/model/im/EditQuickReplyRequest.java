/*
 * Request extending BaseRequest that pairs a reply id with new content text.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class EditQuickReplyRequest extends BaseRequest {
	/**
	 * Same long type as QuickReplyItem.contentId, so an item's id can be copied across directly.
	 */
	private long contentId;
	private String content;

	public long getContentId() {
		return contentId;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
