package com.telnoren.finance.wallet.http.request;

import com.tianpeng.client.tina.annotation.Post;

@Post("wallet/paypass/set")
public class SetPayPassRequest extends BaseRequest {

    private String phone;
    private String bizType;
    private String verifyCode;
    private String newPayPwd;
    private String rePayPwd;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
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
