/*
 * Request that adds a single certificate id to the base request fields; an id that is never set
 * reads as the int default of 0.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

public class DeleteUserCertificateRequest extends ZbjBaseRequest {
    private int certificateId;

    public int getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(int certificateId) {
        this.certificateId = certificateId;
    }
}
