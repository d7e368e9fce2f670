package com.telnoren.finance.wallet.http.request;

import com.tianpeng.client.tina.annotation.Get;

@Get("wallet/trade/all")
public class TradeAllRequest extends BaseRequest {

    private String beginDate;
    private String endDate;
    private int page;
    private int limit;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
