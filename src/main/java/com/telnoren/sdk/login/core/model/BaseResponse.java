/*
 * Status part shared by every login-service response; subclasses add a nested data object when the
 * call returns one.
 */
package com.telnoren.sdk.login.core.model;

/**
 * 登录服务的返回：errCode 为 0 表示成功
 */
public class BaseResponse {

    private int errCode;
    private String errMsg;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
