/*
 * Treats result codes 0 and 101 as success; isDataError reports every other code as an error.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class AddRecommendResponse extends BaseResponse{
	@Override
	public boolean isDataError(int code) {
		if (code == 0
				|| code == 101) {// 0和101
			// 正确
			return false;
		}
		return true;
	}
}
