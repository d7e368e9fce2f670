/*
 * Serializable pairing of an int attention id with a show flag, which read 0 and false until set.
 */
package com.alvatia.model.main_frame;

import java.io.Serializable;

public class FocusData implements Serializable {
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
