/*
 * Request model that adds no fields, so only the BaseRequest fields are sent.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class GrabOrderGetOrderRequest extends BaseRequest {

}
