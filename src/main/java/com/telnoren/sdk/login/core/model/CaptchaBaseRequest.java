/*
 * Base class for the SMS-sending requests that can carry a captcha result; the two setters copy
 * the values out of the holder objects.
 */
package com.telnoren.sdk.login.core.model;

/**
 * 带验证码的请求：图片验证码（captchaId 即取图时的 seed，captcha 为输入）或极验结果（challenge/validate/seccode）
 */
public class CaptchaBaseRequest extends BaseRequest {

    private String captchaId;
    private String captcha;
    private String challenge;
    private String validate;
    private String seccode;

    /**
     * A null argument leaves earlier values unchanged. The long id becomes a decimal string, so
     * 4096 becomes "4096".
     */
    public void setImageCaptchaData(ImageCaptchaData imageCaptchaData) {
        if (imageCaptchaData != null) {
            captchaId = String.valueOf(imageCaptchaData.getCaptchaId());
            captcha = imageCaptchaData.getCaptcha();
        }
    }

    /**
     * Null is ignored the same way. Nothing clears the image fields, so one request can carry both
     * kinds of captcha.
     */
    public void setGtCaptchaData(GtCaptchaData gtCaptchaData) {
        if (gtCaptchaData != null) {
            challenge = gtCaptchaData.getChallenge();
            validate = gtCaptchaData.getValidate();
            seccode = gtCaptchaData.getSeccode();
        }
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public String getCaptcha() {
        return captcha;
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
