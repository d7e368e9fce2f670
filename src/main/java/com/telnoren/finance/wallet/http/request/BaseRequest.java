package com.telnoren.finance.wallet.http.request;

import com.tianpeng.client.tina.model.TinaBaseRequest;

/**
 * 钱包接口请求的公共参数：当前用户
 */
public class BaseRequest extends TinaBaseRequest {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
