/*
 * Immutable holder for the three GT captcha result strings, stored as given, null included;
 * CaptchaBaseRequest.setGtCaptchaData copies them onto a request.
 */
package com.telnoren.sdk.login.core.model;

/**
 * 极验验证通过后的结果，随下一次请求提交
 */
public class GtCaptchaData {

    private String challenge;
    private String validate;
    private String seccode;

    public GtCaptchaData(String challenge, String validate, String seccode) {
        this.challenge = challenge;
        this.validate = validate;
        this.seccode = seccode;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getValidate() {
        return validate;
    }

    public String getSeccode() {
        return seccode;
    }
}
