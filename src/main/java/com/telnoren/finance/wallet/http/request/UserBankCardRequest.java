package com.telnoren.finance.wallet.http.request;

import com.tianpeng.client.tina.annotation.Get;

@Get("wallet/bankcard/list")
public class UserBankCardRequest extends BaseRequest {

    private String bankcardId;
    private String payPwd;

    public String getBankcardId() {
        return bankcardId;
    }

    public void setBankcardId(String bankcardId) {
        this.bankcardId = bankcardId;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }
}
