/*
 * Response for enrolling in an activity, adding no fields and only redefining which codes count as
 * data errors.
 */
package com.alvatia.model.spu;

import com.alvatia.model.base.BaseResponse;

public class EnrollSPUActivityResponse extends BaseResponse {

    public EnrollSPUActivityResponse() {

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
