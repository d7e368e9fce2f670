/*
 * Request model for a web login that adds a service id, a page type, a login type and a target URL
 * to the base request. The two type fields start at "1", while serviceId and targetUrl stay null
 * until set.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class CommonLoginWebRequest extends ZbjBaseRequest {

    private String serviceId;//业务角色ID

    /**
     * Defaulting to "1" means a request built without calling setUrlType still carries a value.
     * The loginType field below works the same way.
     */
    private String urlType = "1";//页面类型

    private String loginType = "1";//登录类型

    private String targetUrl;//跳转的URL

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
