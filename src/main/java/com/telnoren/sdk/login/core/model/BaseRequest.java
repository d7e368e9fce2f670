/*
 * Base class of the login SDK's request models; it adds appId and signature to the HTTP client's
 * request base.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.telnoren.sdk.login.core.config.AppConfig;

/**
 * 登录SDK请求的公共字段：appId 与签名（SignUtils2.sign 计算，不含 appId 与 signature 本身）
 */
public class BaseRequest extends TinaBaseRequest {

    /**
     * Copied from AppConfig when the object is constructed; changing AppConfig.appId later does
     * not change requests that already exist.
     */
    private int appId = AppConfig.appId;
    /**
     * Null until setSignature is called.
     */
    private String signature;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
