/*
 * Response treating only codes 0, 3 and 4 as valid; code 2, for example, counts as a data error.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class SubworkResponse extends BaseResponse {

	@Override
	public boolean isDataError(int code) {
		if(code == 0 || code == 3 || code == 4){
			return false;
		}
		return true;
	}
	
}
