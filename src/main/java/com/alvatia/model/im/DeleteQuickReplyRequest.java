/*
 * Request model naming one content id by number; an unset id reads as 0.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class DeleteQuickReplyRequest extends BaseRequest {
	
	private long contentId;

	public long getContentId() {
		return contentId;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}
	
}
