/*
 * Request body that names one attention entry by its int id, which defaults to 0 when unset.
 */
package com.alvatia.model.main_frame;

import com.alvatia.model.base.BaseRequest;

public class GetFocusDataRequest extends BaseRequest {

	private int attentionId;

	public int getAttentionId() {
		return attentionId;
	}

	public void setAttentionId(int attentionId) {
		this.attentionId = attentionId;
	}
	

}
