/*
 * Response form of GrabOrderWork: the same onLineTime text and int status, plus whatever
 * BaseResponse adds; status reads 0 and onLineTime null until set.
 */
package com.alvatia.witkey.model.order;

import com.alvatia.net.BaseResponse;

public class GrabOrderWorkResponse extends BaseResponse {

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
