/*
 * Response holding a single boolean, huamingResult, which reads false when the response does not
 * set it.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class IsHuaMingRightResponse extends ZbjBaseResponse {

    private boolean huamingResult;

    public boolean isHuamingResult() {
        return huamingResult;
    }

    public void setHuamingResult(boolean huamingResult) {
        this.huamingResult = huamingResult;
    }

}
