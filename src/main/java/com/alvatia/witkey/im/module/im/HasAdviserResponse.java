/*
 * Response carrying an adviser id and an int hasAdviser value; both are primitives, so each reads
 * 0 when never set.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 是否有服务顾问
 */
public class HasAdviserResponse extends ZbjBaseResponse {
    private long adviserId;
    private int hasAdviser;

    public long getAdviserId() {
        return adviserId;
    }

    public void setAdviserId(long adviserId) {
        this.adviserId = adviserId;
    }

    public int getHasAdviser() {
        return hasAdviser;
    }

    public void setHasAdviser(int hasAdviser) {
        this.hasAdviser = hasAdviser;
    }
}
