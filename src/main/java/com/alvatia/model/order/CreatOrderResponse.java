/*
 * BaseResponse subclass exposing orderId as a public String field with no accessors.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class CreatOrderResponse extends BaseResponse {

    public String orderId;

}
