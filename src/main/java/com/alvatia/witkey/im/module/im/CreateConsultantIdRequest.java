/*
 * Request carrying one adviser id, which its getter reports as an empty string when the id was
 * never set.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 生成或修改customerServiceID
 */
public class CreateConsultantIdRequest extends ZbjBaseRequest {
    private String adviserId;

    public String getAdviserId() {
        return this.adviserId == null ? "" : this.adviserId;
    }

    public void setAdviserId(String adviserId) {
        this.adviserId = adviserId;
    }
}
