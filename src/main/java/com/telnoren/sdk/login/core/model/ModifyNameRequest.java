/*
 * Request entity for changing the brand name, declared with @Post for /openapi/modifybrandname; it
 * carries the session id, the new brand name and the reason.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

/**
 * 功能：更改品牌名请求实体
 */
@Post("/openapi/modifybrandname")
public class ModifyNameRequest extends BaseRequest {

    private String sessionId; // 用户会话id
    private String brandName; // 品牌名
    /**
     * Unset String fields stay null, and SignUtils2.sign would leave them out.
     */
    private String reason; // 更改原因

    /**
     * 获取用户会话id
     *
     * @return
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 设置用户会话id
     *
     * @param sessionId
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 获取品牌名
     *
     * @return
     */
    public String getBrandName() {
        return brandName;
    }

    /**
     * 设置品牌名
     *
     * @param brandName
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * 获取品牌更改原因
     *
     * @return
     */
    public String getReason() {
        return reason;
    }

    /**
     * 设置品牌更改原因
     *
     * @param reason
     */
    public void setReason(String reason) {
        this.reason = reason;
    }
}
