/*
 * Get request to payorder/getCouponList carrying a single data string.
 */
package com.telnoren.finance.counter.http.request;

import com.tianpeng.client.tina.annotation.Get;

@Get("payorder/getCouponList")
public class GetCouponListRequest extends BaseRequest {

    public String data;

}
