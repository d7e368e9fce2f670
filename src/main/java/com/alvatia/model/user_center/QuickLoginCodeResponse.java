package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

/**
 * Response type with no fields or methods of its own; everything comes from the base response.
 */
public class QuickLoginCodeResponse extends BaseResponse {
	
}
