/*
 * Response params carrying one int count, which is 0 when absent.
 */
package com.alvatia.model.im;

import com.alvatia.net.response.ZBJResponseParams;

/**
 *  短信通知和虎虎的通知
 */
public class UserNotice implements ZBJResponseParams {
    /**
     * 虎虎通知
     */
    private int huhuNum;

    public int getHuhuNum() {
        return huhuNum;
    }

    public void setHuhuNum(int huhuNum) {
        this.huhuNum = huhuNum;
    }


    @Override
    public boolean isDataError(int errorCode) {
        // Returns false for every errorCode, whatever its value.
        return false;
    }
}
