/*
 * Response to a password change; data stays null when the reply has none, so read getData() with a
 * null check before getMobile.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.AutoMode;

/**
 * 修改密码返回：需短信验证保护（103）时 data 带账号绑定的手机号
 */
@AutoMode
public class ModifyPsdResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
