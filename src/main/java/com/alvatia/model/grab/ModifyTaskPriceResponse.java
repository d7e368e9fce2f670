package com.alvatia.model.grab;

import com.alvatia.model.base.BaseResponse;

/**
 * Declares no fields; the result is whatever BaseResponse carries.
 */
public class ModifyTaskPriceResponse extends BaseResponse {

}
