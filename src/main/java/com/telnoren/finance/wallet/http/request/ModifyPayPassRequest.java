package com.telnoren.finance.wallet.http.request;

import com.tianpeng.client.tina.annotation.Post;

@Post("wallet/paypass/modify")
public class ModifyPayPassRequest extends BaseRequest {

    private String payPwd;
    private String newPayPwd;
    private String rePayPwd;

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getNewPayPwd() {
        return newPayPwd;
    }

    public void setNewPayPwd(String newPayPwd) {
        this.newPayPwd = newPayPwd;
    }

    public String getRePayPwd() {
        return rePayPwd;
    }

    public void setRePayPwd(String rePayPwd) {
        this.rePayPwd = rePayPwd;
    }
}
