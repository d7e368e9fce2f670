/*
 * Request model that adds a memberType and a hallId to the BaseRequest fields.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class GetMemberLevelRequest extends BaseRequest {
	
	/**
	 * 0 已经加入了 3种不同类型的高级模式 ，1 已加入所有模式的高级模式，2 未加入所有模式的高级模式，3 还是普通体验模式
	 */
	private int memberType = 1;


	private int hallId;

	public int getMemberType() {
		return memberType;
	}

	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public int getHallId() {
		return hallId;
	}

	public void setHallId(int hallId) {
		this.hallId = hallId;
	}
	
}
