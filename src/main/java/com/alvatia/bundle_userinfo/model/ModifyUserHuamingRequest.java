/*
 * Request carrying one huaMing string, null until setHuaMing is called; no trimming or validation
 * happens here.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class ModifyUserHuamingRequest extends ZbjBaseRequest {

    private String huaMing;

    public String getHuaMing() {
        return huaMing;
    }

    public void setHuaMing(String huaMing) {
        this.huaMing = huaMing;
    }
}
