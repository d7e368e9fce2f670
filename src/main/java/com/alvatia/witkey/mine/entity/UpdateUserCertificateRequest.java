/*
 * Reuses the fields of AddUserCertificateRequest and adds certificateId, the id of the certificate
 * to change.
 */
package com.alvatia.witkey.mine.entity;

public class UpdateUserCertificateRequest extends AddUserCertificateRequest {

    private int certificateId;

    public int getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(int certificateId) {
        this.certificateId = certificateId;
    }
}
