/*
 * Plain bean for the init answer. A missing timestamp reads as 0 and a missing salt as null or
 * empty, which is what isNull tests for.
 */
package com.renratia.client.base.bean;

/**
 * Answer of the space gateway's system-init: the server time and the salt that signs requests.
 */
public class InitResponse {

    private long timestamp;
    private String salt;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    /**
     * True when the answer lacks the time or the salt.
     */
    public boolean isNull() {
        return timestamp == 0 || salt == null || salt.length() == 0;
    }
}
