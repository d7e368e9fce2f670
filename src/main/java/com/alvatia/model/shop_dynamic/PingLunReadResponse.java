/*
 * Overrides isDataError to return false for every error code.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseResponse;

public class PingLunReadResponse extends BaseResponse{
    @Override
    public boolean isDataError(int errCode) {
        return false;
    }
}
