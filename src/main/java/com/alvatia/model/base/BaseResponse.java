/*
 * Treats any nonzero error code as a data error, so only 0 counts as success.
 */
package com.alvatia.model.base;

import com.telnoren.platform.model.ZbjBaseResponse;

public class BaseResponse extends ZbjBaseResponse {

    @Override
    public boolean isDataError(int errCode) {
        return errCode != 0;
    }
}
