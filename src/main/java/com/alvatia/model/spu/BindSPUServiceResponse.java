/*
 * Response for the bind call, adding no fields and only redefining which codes count as data
 * errors.
 */
package com.alvatia.model.spu;

import com.alvatia.model.base.BaseResponse;

public class BindSPUServiceResponse extends BaseResponse {

    public BindSPUServiceResponse() {

    }

    @Override
    public boolean isDataError(int code) {
        // 0 = success, 10011 = activity not yet ended
        if (code == 0 ||
                code == 10011) {
            return false;
        } else {
            // Any other code, such as 1, counts as an error.
            return true;
        }
    }
}
