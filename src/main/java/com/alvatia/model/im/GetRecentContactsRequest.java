/*
 * Request model for recent contacts; the seat id getter never returns null, and the flag defaults
 * to false, so deleted dialogues are not requested unless it is set.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class GetRecentContactsRequest extends BaseRequest {
	
	private String currentSeatId;//简单客服用
	
	private boolean hasDelDialogue;//是否请求已删除的会话
	
	public boolean isHasDelDialogue() {
		return hasDelDialogue;
	}

	public void setHasDelDialogue(boolean hasDelDialogue) {
		this.hasDelDialogue = hasDelDialogue;
	}

	public String getCurrentSeatId() {
		return currentSeatId == null ? "" : currentSeatId;
	}

	public void setCurrentSeatId(String currentSeatId) {
		this.currentSeatId = currentSeatId;
	}
	
}
