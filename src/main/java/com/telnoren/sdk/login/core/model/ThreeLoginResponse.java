/*
 * Response that adds a data field holding a UserThreeLoginInfoVo to BaseResponse and is marked
 * @AutoMode.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.AutoMode;

@AutoMode
public class ThreeLoginResponse extends BaseResponse {
    private UserThreeLoginInfoVo data;

    public UserThreeLoginInfoVo getData() {
        return data;
    }

    public void setData(UserThreeLoginInfoVo data) {
        this.data = data;
    }
}
