/*
 * Request model naming one contact by numeric user id, which reads as 0 when never set.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class GetUserGroupIdRequest extends BaseRequest {
	
	private long contactUserId;

	public long getContactUserId() {
		return contactUserId;
	}

	public void setContactUserId(long contactUserId) {
		this.contactUserId = contactUserId;
	}
	
}
