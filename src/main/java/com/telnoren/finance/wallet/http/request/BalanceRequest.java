package com.telnoren.finance.wallet.http.request;

import com.tianpeng.client.tina.annotation.Get;

@Get("wallet/balance/list")
public class BalanceRequest extends BaseRequest {

    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
