/*
 * Request that sets whether one attention entry, named by its int id, should be shown.
 */
package com.alvatia.model.main_frame;

import com.alvatia.model.base.BaseRequest;

public class UpdateUserAttentionRequest extends BaseRequest {
	private int attentionId;
	private boolean show;

	public int getAttentionId() {
		return attentionId;
	}

	public void setAttentionId(int attentionId) {
		this.attentionId = attentionId;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

}
