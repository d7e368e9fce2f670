/*
 * Adds bindToken to the common login result; BindPhonePresenter is built with such a token in
 * order to bind a phone.
 */
package com.telnoren.sdk.login.core.model;

/**
 * 第三方登录的结果：未绑定账号时带 bindToken
 */
public class UserThreeLoginInfoVo extends UserCommonInfoVo {

    private String bindToken;

    public String getBindToken() {
        return bindToken;
    }

    public void setBindToken(String bindToken) {
        this.bindToken = bindToken;
    }
}
