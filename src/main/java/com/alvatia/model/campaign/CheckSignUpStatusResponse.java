/*
 * Extends BannerResponse, so it carries the banner list plus a flag telling whether signup has
 * happened; the flag defaults to false.
 */
package com.alvatia.model.campaign;

public class CheckSignUpStatusResponse extends BannerResponse {
    public CheckSignUpStatusResponse() {
    }

    private boolean hasSign;

    public boolean isHasSign() {
        return this.hasSign;
    }

    public void setHasSign(boolean hasSigned) {
        this.hasSign = hasSigned;
    }
}
