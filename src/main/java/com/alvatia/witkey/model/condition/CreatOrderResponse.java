/*
 * Response extending BaseResponse that carries one orderId string.
 */
package com.alvatia.witkey.model.condition;

import com.alvatia.net.BaseResponse;

public class CreatOrderResponse extends BaseResponse {
	public String orderId;
}
