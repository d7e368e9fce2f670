/*
 * Request body carrying a list of attention keys. The list is stored and returned exactly as set,
 * including null.
 */
package com.alvatia.model.main_frame;

import com.alvatia.model.base.BaseRequest;

import java.util.List;

public class AttentionDataRequest extends BaseRequest {
	private List<String> attentionKey;

	public List<String> getAttentionKey() {
		return attentionKey;
	}

	public void setAttentionKey(List<String> attentionKey) {
		this.attentionKey = attentionKey;
	}
	

}
