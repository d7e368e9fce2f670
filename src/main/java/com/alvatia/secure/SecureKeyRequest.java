/*
 * Parameters for fetching the communication key: a millisecond timestamp and the app key, added to
 * whatever ZBJRequestParams carries.
 */
package com.alvatia.secure;

import com.alvatia.net.request.ZBJRequestParams;

/**
 * 获取通信密钥：请求时间（毫秒）与应用 key
 */
public class SecureKeyRequest extends ZBJRequestParams {

    private long ts;
    private String appKey;

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
