package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class RongSendDataRequest extends BaseRequest {
	private long time;
	private int type;
	private String receiveUserId;
	private long tUserId;

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setReceiveUserId(String receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	public void settUserId(long tUserId) {
		this.tUserId = tUserId;
	}
}
