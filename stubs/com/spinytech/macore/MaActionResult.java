// Stand-in for spinytech ModularizationArchitecture (macore) MaActionResult: what an action answers.
package com.spinytech.macore;

public class MaActionResult {
    public static final int CODE_NOT_FOUND = 0X0002;

    private final int code;
    private final String msg;
    private final String data;

    public MaActionResult(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":\"" + data + "\"}";
    }
}
