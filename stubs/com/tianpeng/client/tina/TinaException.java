// Stand-in for the Tina HTTP client's TinaException: why a request failed (code, message, and the data a filter passed on).
package com.tianpeng.client.tina;

public class TinaException extends Exception {
    private int code;
    private String errorMsg;
    private Object data;

    public TinaException(int code, String errorMsg, Object data) {
        super(errorMsg);
        this.code = code;
        this.errorMsg = errorMsg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getData() {
        return data;
    }
}
