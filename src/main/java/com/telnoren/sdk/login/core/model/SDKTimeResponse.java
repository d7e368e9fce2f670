/*
 * Response whose data.timestamp is in seconds, the same unit TimeUtils2.setServerTime takes. The
 * value sits under a nested data object, and timestamp is 0 when it was never set.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.AutoMode;

/**
 * 服务器时间（秒）
 */
@AutoMode
public class SDKTimeResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private long timestamp;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
