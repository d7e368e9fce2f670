/*
 * Response model carrying one unread count, which reads as 0 when unset.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

public class GetInnerLetterUnreadResponse extends BaseResponse {

	private int unreadNum;

	public int getUnreadNum() {
		return unreadNum;
	}

	public void setUnreadNum(int unreadNum) {
		this.unreadNum = unreadNum;
	}

}
