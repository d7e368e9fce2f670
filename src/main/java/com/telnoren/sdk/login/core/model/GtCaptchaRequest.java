/*
 * Request entity declared with @Get for /openapi/getcaptcha, with a single gt_type field.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Get;

/**
 * 功能：极验滑动验证码请求实体
 */
@Get("/openapi/getcaptcha")
public class GtCaptchaRequest extends BaseRequest {

    private String gt_type;

    public String getGt_type() {
        return gt_type;
    }

    public void setGt_type(String gt_type) {
        this.gt_type = gt_type;
    }
}
