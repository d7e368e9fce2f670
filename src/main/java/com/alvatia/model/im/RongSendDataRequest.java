package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class RongSendDataRequest extends BaseRequest {
	private long time;
	private int type;
	private String receiveUserId;
	private long tUserId;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getReceiveUserId() {
		return receiveUserId;
	}

	public void setReceiveUserId(String receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	public long gettUserId() {
		return tUserId;
	}

	public void settUserId(long tUserId) {
		this.tUserId = tUserId;
	}
}
