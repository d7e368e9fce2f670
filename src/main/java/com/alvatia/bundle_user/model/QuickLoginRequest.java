/*
 * Request bean for dynamic login, built by the caller and passed as is to UserLogic.doQuickLogin.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 动态登录：手机号加短信验证码
 */
public class QuickLoginRequest extends ZbjBaseRequest {

    private String phone;

    /**
     * pushKey and pushType sit beside the code just as they do in LoginRequest.
     */
    private String code;

    private String pushKey;

    private int pushType;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPushKey() {
        return pushKey;
    }

    public void setPushKey(String pushKey) {
        this.pushKey = pushKey;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }
}
