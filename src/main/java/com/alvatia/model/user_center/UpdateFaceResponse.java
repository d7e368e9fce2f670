package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

/**
 * Response type with no members of its own; it relies entirely on the base response.
 */
public class UpdateFaceResponse extends BaseResponse {
	
}
