/*
 * Empty BaseResponse subclass that carries only the base response fields.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class AddFirstFollowForBidNewOrderResponse extends BaseResponse {
}
