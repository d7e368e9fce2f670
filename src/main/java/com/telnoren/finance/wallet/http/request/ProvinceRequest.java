package com.telnoren.finance.wallet.http.request;

import com.tianpeng.client.tina.annotation.Get;

@Get("wallet/province")
public class ProvinceRequest extends BaseRequest {

    private String provId;

    public String getProvId() {
        return provId;
    }

    public void setProvId(String provId) {
        this.provId = provId;
    }
}
