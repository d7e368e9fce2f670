/*
 * Response holding the user's verified real name. Status fields come from ZbjBaseResponse, and
 * realName stays null when the response does not include it.
 */
package com.renratia.client.biz_space.reservation.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 用户实名信息
 */
public class GetWorkShopRealInfoResponse extends ZbjBaseResponse {
    // 实名认证的姓名
    private String realName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

}
