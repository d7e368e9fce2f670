/*
 * Request bean with the phone number for the dynamic login code, built by the caller and passed to
 * doGetQuickLoginCaptcha.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 动态登录：发送短信验证码
 */
public class QuickLoginCodeRequest extends ZbjBaseRequest {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
