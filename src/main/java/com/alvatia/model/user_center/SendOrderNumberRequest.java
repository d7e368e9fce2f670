/*
 * Request body with a date type and a user id, both strings left null until set; no format is
 * enforced here.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

public class SendOrderNumberRequest extends BaseRequest {
	private String date_type;
	private String userId;

	public String getDate_type() {
		return date_type;
	}

	public void setDate_type(String date_type) {
		this.date_type = date_type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
