/*
 * Reply type whose isDataError never treats a code as a data error.
 */
package com.alvatia.app.notification.model;

import com.alvatia.model.base.BaseResponse;

public class PushMessageStatisticResponse extends BaseResponse {

	@Override
	public boolean isDataError(int code) {
		return false;
	}
}
