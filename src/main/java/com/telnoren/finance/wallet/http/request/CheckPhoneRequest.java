package com.telnoren.finance.wallet.http.request;

import com.tianpeng.client.tina.annotation.Post;

@Post("wallet/phone/check")
public class CheckPhoneRequest extends BaseRequest {

    private String verifyCode;

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
