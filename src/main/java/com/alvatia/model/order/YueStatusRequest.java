/*
 * Request that adds no fields of its own to BaseRequest.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class YueStatusRequest extends BaseRequest {

}
