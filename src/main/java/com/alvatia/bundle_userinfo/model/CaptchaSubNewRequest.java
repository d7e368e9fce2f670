/*
 * Request carrying a single phone number string, sendPhone, which stays null until setSendPhone is
 * called.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class CaptchaSubNewRequest extends ZbjBaseRequest {

    private String sendPhone;

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }
}
