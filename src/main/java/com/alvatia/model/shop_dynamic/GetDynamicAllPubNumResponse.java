/*
 * Carries a single public count field on top of BaseResponse.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseResponse;

public class GetDynamicAllPubNumResponse extends BaseResponse {

    public int count;
}
