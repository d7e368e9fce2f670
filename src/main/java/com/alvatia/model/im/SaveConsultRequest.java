/*
 * Request extending BaseRequest pairing a session id with a consult id, the same two strings that
 * GetConsultRequest and GetConsultResponse carry one at a time.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class SaveConsultRequest extends BaseRequest {
	private String sessionId;
	private String consultId;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getConsultId() {
		return consultId;
	}

	public void setConsultId(String consultId) {
		this.consultId = consultId;
	}
}
