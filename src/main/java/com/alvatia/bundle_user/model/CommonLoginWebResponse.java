/*
 * Response bean whose url field reaches the callback of UserLogic.getCommonLoginWebUrl.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 带登录态的网页地址
 */
public class CommonLoginWebResponse extends ZbjBaseResponse {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
