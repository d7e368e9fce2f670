/*
 * Describes a POST to payorder/checkState through the @Post annotation; its single data field is a
 * plain string.
 */
package com.telnoren.finance.counter.http.request;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 查询支付单状态，data 为下单返回的支付数据
 */
@Post("payorder/checkState")
public class CheckStateRequest extends BaseRequest {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
