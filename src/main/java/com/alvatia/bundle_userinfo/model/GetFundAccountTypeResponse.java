/*
 * Response holding an int account type and a fund account id string.
 */
package com.alvatia.bundle_userinfo.model;

import android.text.TextUtils;

import com.telnoren.platform.model.ZbjBaseResponse;

public class GetFundAccountTypeResponse extends ZbjBaseResponse {
    private int accountType;
    private String fundAccountId;

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     * Uses TextUtils.isEmpty, so both null and "" come back as ""; callers never receive null from
     * this getter.
     */
    public String getFundAccountId() {
        return TextUtils.isEmpty(fundAccountId) ? "" : fundAccountId;
    }

    public void setFundAccountId(String fundAccountId) {
        this.fundAccountId = fundAccountId;
    }
}
