/*
 * Response that reports no data error for any result code.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class SubmitResponse extends BaseResponse {

	@Override
	public boolean isDataError(int code) {
		return false;
	}
	
}
