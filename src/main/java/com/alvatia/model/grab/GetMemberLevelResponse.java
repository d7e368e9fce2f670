/*
 * Response giving one int memberLevel, which reads as 0 when the field is absent.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseResponse;

public class GetMemberLevelResponse extends BaseResponse {
	private int memberLevel;

	public int getMemberLevel() {
		return memberLevel;
	}

	public void setMemberLevel(int memberLevel) {
		this.memberLevel = memberLevel;
	}
}
