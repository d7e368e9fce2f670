/*
 * Immutable pair of image id and typed answer; CaptchaBaseRequest.setImageCaptchaData turns the id
 * into a string.
 */
package com.telnoren.sdk.login.core.model;

/**
 * 图片验证码：captchaId 为取图时的 seed，captcha 为用户输入
 */
public class ImageCaptchaData {

    private long captchaId;
    private String captcha;

    public ImageCaptchaData(long captchaId, String captcha) {
        this.captchaId = captchaId;
        this.captcha = captcha;
    }

    public long getCaptchaId() {
        return captchaId;
    }

    public String getCaptcha() {
        return captcha;
    }
}
