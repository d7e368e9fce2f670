/*
 * Post request to payorder/VerifyCode with public data and code fields, both null by default.
 */
package com.telnoren.finance.counter.http.request;

import com.tianpeng.client.tina.annotation.Post;

@Post("payorder/VerifyCode")
public class CouponVerifyRequest extends BaseRequest {
    public String data = null;
    public String code = null;
}
