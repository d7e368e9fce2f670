/*
 * Request extending BaseRequest that carries only a session id string.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class GetConsultRequest extends BaseRequest {
	private String sessionId;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
