/*
 * Carries the single long dynamic id used to fetch one dynamic, on top of BaseRequest.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseRequest;

public class GetDynamicByIdRequest extends BaseRequest {

    private long dynamicId;

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }
}
