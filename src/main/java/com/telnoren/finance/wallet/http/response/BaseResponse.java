/*
 * Generic envelope for the wallet replies below: each subclass fixes only the type of data, and
 * checkResponse decides success by comparing code with CODE_SUCCESS.
 */
package com.telnoren.finance.wallet.http.response;

/**
 * 钱包接口的应答：code 为 "0" 时成功，errMsg 是失败说明，data 是各接口的数据
 */
public class BaseResponse<T> {

    public static final String CODE_SUCCESS = "0";

    private String code;

    private String errMsg;

    private T data;

    /**
     * Comparing from the constant's side makes a null code give false rather than throw.
     */
    public boolean checkResponse() {
        return CODE_SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
