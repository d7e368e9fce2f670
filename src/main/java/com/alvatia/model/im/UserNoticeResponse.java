/*
 * Response model that adds one integer count, huhuNum, to the shared BaseResponse fields.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

public class UserNoticeResponse extends BaseResponse {

    private int huhuNum;

    public int getHuhuNum() {
        return huhuNum;
    }

    public void setHuhuNum(int huhuNum) {
        this.huhuNum = huhuNum;
    }
}
