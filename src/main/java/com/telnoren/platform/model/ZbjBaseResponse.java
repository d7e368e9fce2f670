/*
 * Response base whose data-error test treats only code 0 as success, so 1 or -1 count as errors.
 */
package com.telnoren.platform.model;

import com.alvatia.net.response.ZBJResponseParams;

public class ZbjBaseResponse implements ZBJResponseParams {

    @Override
    public boolean isDataError(int code) {
        return code !=0;
    }
}
