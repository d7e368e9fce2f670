/*
 * Request bean carrying the phone number for the password reset code; UserLogic.doGetPhoneVCode
 * fills it.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 找回密码时向手机发送验证码
 */
public class PhoneVCodeRequest extends ZbjBaseRequest {

    private String phoneNo;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
