/*
 * Request for deleting a crowd: it names the current user, the current seat and the crowdId to
 * remove. The three fields are plain properties over BaseRequest and stay null until their setters
 * run.
 */
package com.alvatia.app.im.module;

import com.alvatia.model.base.BaseRequest;

public class DeleteCrowdRequest extends BaseRequest {
	private String currentThirdUserId;
	private String currentSeatId;
	private String crowdId;
	public String getCurrentThirdUserId() {
		return currentThirdUserId;
	}
	public void setCurrentThirdUserId(String currentThirdUserId) {
		this.currentThirdUserId = currentThirdUserId;
	}
	public String getCurrentSeatId() {
		return currentSeatId;
	}
	public void setCurrentSeatId(String currentSeatId) {
		this.currentSeatId = currentSeatId;
	}
	public String getCrowdId() {
		return crowdId;
	}
	public void setCrowdId(String crowdId) {
		this.crowdId = crowdId;
	}
	
	

}
