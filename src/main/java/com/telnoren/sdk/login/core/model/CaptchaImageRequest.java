/*
 * GET request for one captcha image; seed is 0 until it is set, and the same number later becomes
 * the id in ImageCaptchaData.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Get;

/**
 * 功能：取图片验证码，seed 标识这一张图
 */
@Get("/openapi/captcha")
public class CaptchaImageRequest extends BaseRequest {

    private long seed;

    public long getSeed() {
        return seed;
    }

    public void setSeed(long seed) {
        this.seed = seed;
    }

}
