/*
 * Response whose error check returns false for every code, so no result code counts as a data
 * error.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

public class MarkConnectionResponse extends BaseResponse {

    public MarkConnectionResponse() {

    }

    @Override
    public boolean isDataError(int code) {
        return false;
    }
}
