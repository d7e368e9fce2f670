/*
 * Response whose isDataError returns false for every error code passed in.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class MarkTrackResponse extends BaseResponse {

	@Override
	public boolean isDataError(int errorCode) {
		return false;
	}

}
