package com.telnoren.finance.wallet.http.request;

import com.tianpeng.client.tina.annotation.Get;

@Get("wallet/bank/branch")
public class BankBranchRequest extends BaseRequest {

    private String bankCode;
    private String cityId;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
