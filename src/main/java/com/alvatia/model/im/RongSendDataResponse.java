/*
 * Response type adding nothing to BaseResponse; only the base fields apply.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

public class RongSendDataResponse extends BaseResponse {
}
