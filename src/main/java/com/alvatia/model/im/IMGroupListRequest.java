/*
 * Request model with a seat id and an int query type; the seat id reads as empty when unset, and
 * the type reads as 0, which asks for both groups and contacts.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

/**
 * @ClassName: IMGroupListRequest
 * @Description: IMGroup联系人、群列表
 */
public class IMGroupListRequest extends BaseRequest {
	
	private String currentSeatId;//会话ID

	private int type;//查询类型：0返回群+联系人  1.仅返回群
	
	public String getCurrentSeatId() {
		return currentSeatId == null ? "" : currentSeatId;
	}

	public void setCurrentSeatId(String currentSeatId) {
		this.currentSeatId = currentSeatId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
