/*
 * Response that adds no fields of its own to BaseResponse.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class RefuseOrderResponse extends BaseResponse {

}
