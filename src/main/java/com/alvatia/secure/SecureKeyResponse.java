/*
 * Holds the key and time returned by the key request, with its own rule for a failed reply.
 */
package com.alvatia.secure;

import com.alvatia.net.response.ZBJResponseParams;

/**
 * 通信密钥与其生效时间
 */
public class SecureKeyResponse implements ZBJResponseParams {

    private String key;
    private long time;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public boolean isDataError(int errCode) {
        // Only errCode 0 counts as success; any other value, negative ones included, marks the
        // data as failed.
        return errCode != 0;
    }
}
