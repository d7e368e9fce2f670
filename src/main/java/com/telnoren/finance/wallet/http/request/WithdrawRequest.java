package com.telnoren.finance.wallet.http.request;

import com.tianpeng.client.tina.annotation.Post;

@Post("wallet/withdraw")
public class WithdrawRequest extends BaseRequest {

    private String bankcardId;
    private String moneyNum;
    private String passwd;
    private String phone;

    public String getBankcardId() {
        return bankcardId;
    }

    public void setBankcardId(String bankcardId) {
        this.bankcardId = bankcardId;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
