/*
 * Response with one flag, achieved, which stays false, meaning the deposit is unpaid, until
 * setAchieved(true) is called.
 */
package com.alvatia.model.shop;

import com.telnoren.platform.model.ZbjBaseResponse;

public class GetJoinDepositInfoResponse extends ZbjBaseResponse {

    private boolean achieved ;//是否已经缴纳保证金，true=已经缴纳

    public boolean isAchieved() {
        return achieved;
    }

    public void setAchieved(boolean achieved) {
        this.achieved = achieved;
    }
}
