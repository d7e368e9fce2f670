/*
 * Gateway request whose service, partner id and version start with defaults. The data, sid, sign
 * and requestTime fields are left for the caller to fill.
 */
package com.telnoren.finance.counter.http.request;

import com.tianpeng.client.tina.annotation.Post;

@Post("gateway")
public class PayOpenCommonRequest extends BaseRequest {
    /**
     * Default service name; assigning another value targets a different service.
     */
    public String service = "zbjpay.payfacade.count.cashierPayTime";
    public int partnerId = 199999;
    public String version = "0.0.1";
    public String data;
    public String sid;
    public String sign;
    public long requestTime;
}
