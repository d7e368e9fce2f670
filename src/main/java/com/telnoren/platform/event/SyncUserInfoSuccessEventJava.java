/*
 * Reports whether a user-info sync succeeded and which screen should follow, as one of the JUMP_
 * codes read through getJumpCode. Values come from the constructors; only the error message can be
 * changed afterwards.
 */
package com.telnoren.platform.event;

public class SyncUserInfoSuccessEventJava {

    private boolean isSuccess;
    private int errCode;
    /**
     * Starts empty so getErrMsg gives a non-null string when a constructor without errMsg is used.
     */
    private String errMsg = "";
    private int jumpCode;

    public static final int JUMP_MAIN = 0;
    public static final int JUMP_GUIDE = 1;
    public static final int JUMP_LOGIN = 2;
    public static final int JUMP_AGREEMENT = 3;

    /**
     * jumpCode stays at its default 0, the same value as JUMP_MAIN.
     */
    public SyncUserInfoSuccessEventJava(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public SyncUserInfoSuccessEventJava(boolean isSuccess, int jumpCode) {
        this.isSuccess = isSuccess;
        this.jumpCode = jumpCode;
    }

    public SyncUserInfoSuccessEventJava(boolean isSuccess, int jumpCode, int errCode, String errMsg) {
        this.isSuccess = isSuccess;
        this.jumpCode = jumpCode;
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getJumpCode() {
        return this.jumpCode;
    }
}
