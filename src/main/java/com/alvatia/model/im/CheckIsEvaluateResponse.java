/*
 * Response type that adds no fields or methods of its own to BaseResponse.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

public class CheckIsEvaluateResponse extends BaseResponse {

}
