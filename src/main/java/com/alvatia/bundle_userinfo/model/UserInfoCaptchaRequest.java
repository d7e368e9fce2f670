/*
 * Request sending a verification code to bind a phone, with mobile, captcha, vId and vType.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 绑定手机发验证码
 */
public class UserInfoCaptchaRequest extends ZbjBaseRequest {

    private String mobile;
    private String captcha;
    /**
     * Unlike in CaptchaNewRequest and ChangePwdRequest, vId is a String here, read with getVId and
     * setVId with a capital V, so it reads null rather than 0 until set.
     */
    private String vId;
    private int vType;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getVId() {
        return vId;
    }

    public void setVId(String vId) {
        this.vId = vId;
    }

    public int getVType() {
        return vType;
    }

    public void setVType(int vType) {
        this.vType = vType;
    }
}
