/*
 * A position that can be given to a sub-account: positionId as a long, positionName, and
 * hasAsigned, whose spelling carries into isHasAsigned and setHasAsigned.
 */
package com.alvatia.bundle_userinfo.model;

import java.io.Serializable;

/**
 * 子账号职位
 */
public class SubAccountPositionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private long positionId;
    private String positionName;
    /**
     * A primitive boolean, so an unset flag reads as false, the same as not assigned.
     */
    private boolean hasAsigned;

    public long getPositionId() {
        return positionId;
    }

    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public boolean isHasAsigned() {
        return hasAsigned;
    }

    public void setHasAsigned(boolean hasAsigned) {
        this.hasAsigned = hasAsigned;
    }
}
