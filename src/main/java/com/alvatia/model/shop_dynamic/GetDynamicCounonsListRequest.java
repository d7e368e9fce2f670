/*
 * Request with no fields of its own; everything comes from BaseRequest.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseRequest;

public class GetDynamicCounonsListRequest extends BaseRequest {

}
