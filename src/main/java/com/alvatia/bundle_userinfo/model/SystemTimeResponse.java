/*
 * Response carrying the server time as a long, which reads 0 when never set.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 服务器时间
 */
public class SystemTimeResponse extends ZbjBaseResponse {

    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
