/*
 * Request model carrying customer-service, seat and session ids plus a float score; each string
 * getter turns a null field into an empty string, so callers reading them never get null.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class CheckIsEvaluateRequest extends BaseRequest {
	
	private String kefuId;//客服ID
	
	private String seatId;//会话ID
	
	private String sessionId;//	聊天session
	
	/**
	 * The score defaults to 0 when never set, and callers cannot tell that apart from an explicit
	 * zero score.
	 */
	private float evaluate;//评价分数
	
	public String getKefuId() {
		return kefuId == null ? "" : kefuId;
	}

	public void setKefuId(String kefuId) {
		this.kefuId = kefuId;
	}

	public String getSeatId() {
		return seatId == null ? "" : seatId;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	public String getSessionId() {
		return sessionId == null ? "" : sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public float getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(float evaluate) {
		this.evaluate = evaluate;
	}
	
}
