/*
 * A serializable bank branch with a code, a full name and a short name, all plain strings stored
 * as given without checks.
 */
package com.telnoren.finance.wallet.model;

/**
 * 银行支行
 */
public class BankBranch implements java.io.Serializable {

    private String branchCode;

    private String branchName;

    /**
     * Held apart from branchName; nothing here derives one from the other.
     */
    private String shortName;

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
