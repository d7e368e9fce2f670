package com.telnoren.finance.wallet.http.request;

import com.tianpeng.client.tina.annotation.Post;

@Post("wallet/sms/send")
public class SendSMSRequest extends BaseRequest {

    private String phone;
    private String bizType;
    private String verifyCode;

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
}
