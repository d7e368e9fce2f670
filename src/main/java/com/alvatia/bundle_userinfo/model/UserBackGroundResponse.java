/*
 * Wraps one UserBackGround as data.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * @Description: 用户背景请求返回数据
 */
public class UserBackGroundResponse extends ZbjBaseResponse {
    private UserBackGround data;

    public UserBackGround getData() {
        return data;
    }

    public void setData(UserBackGround data) {
        this.data = data;
    }

    /**
     * Error code 2 counts like 0, as no data error; any other nonzero code is one.
     */
    @Override
    public boolean isDataError(int errorCode) {
        return errorCode != 0 && errorCode != 2;
    }
}
