/*
 * Response carrying a single numeric consult id, which stays 0 when it is never set.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseResponse;

public class CreateConsultantIdResponse extends ZbjBaseResponse {
    private long consultId;

    public long getConsultId() {
        return this.consultId;
    }

    public void setConsultId(long consultId) {
        this.consultId = consultId;
    }
}
