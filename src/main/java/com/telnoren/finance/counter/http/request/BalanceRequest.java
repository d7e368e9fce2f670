/*
 * Describes a GET to payorder/getBalance through the @Get annotation on top of BaseRequest; the
 * user id, fund type and quota key are plain strings that stay null until set.
 */
package com.telnoren.finance.counter.http.request;

import com.tianpeng.client.tina.annotation.Get;

/**
 * 查询用户可用余额
 */
@Get("payorder/getBalance")
public class BalanceRequest extends BaseRequest {

    private String userId;
    private String fundType;
    private String quotaKey;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getQuotaKey() {
        return quotaKey;
    }

    public void setQuotaKey(String quotaKey) {
        this.quotaKey = quotaKey;
    }
}
