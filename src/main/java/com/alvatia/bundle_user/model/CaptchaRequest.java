/*
 * Request bean carrying the mobile number for the registration code; UserLogic.doCaptcha fills it.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 注册时向手机发送验证码
 */
public class CaptchaRequest extends ZbjBaseRequest {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
