/*
 * Two-field holder of an online time string and an int status, the same pair GrabOrderWorkResponse
 * carries but without extending BaseResponse.
 */
package com.alvatia.witkey.model.order;

public class GrabOrderWork {
	
	private String onLineTime;
	private int status;
	
	
	public String getOnLineTime() {
		return onLineTime;
	}
	public int getStatus() {
		return status;
	}
	public void setOnLineTime(String onLineTime) {
		this.onLineTime = onLineTime;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
}
