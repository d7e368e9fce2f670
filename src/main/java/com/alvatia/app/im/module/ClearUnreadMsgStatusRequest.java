/*
 * Carries the ids a client sends to clear unread-message status: a kefuId, the current seat and a
 * target, each a plain property over BaseRequest that stays null until set.
 */
package com.alvatia.app.im.module;

import com.alvatia.model.base.BaseRequest;

public class ClearUnreadMsgStatusRequest extends BaseRequest {

	private String kefuId;

	private String currentSeatId;

	private String targetId;// 目标值用户端ID

	public String getKefuId() {
		return kefuId;
	}

	public void setKefuId(String kefuId) {
		this.kefuId = kefuId;
	}

	public String getCurrentSeatId() {
		return currentSeatId;
	}

	public void setCurrentSeatId(String currentSeatId) {
		this.currentSeatId = currentSeatId;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

}
