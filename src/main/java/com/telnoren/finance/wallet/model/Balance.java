/*
 * A serializable record of one balance change: the amount and the resulting balance as strings,
 * the time as a boxed Long, a type code and a summary.
 */
package com.telnoren.finance.wallet.model;

/**
 * 余额变动记录：txnType 为 2 时是支出
 */
public class Balance implements java.io.Serializable {

    private String txnAmt;

    private String afterAmt;

    /**
     * Boxed, so it is null when unset, and unboxing it without a check throws.
     */
    private Long txnTime;

    /**
     * Primitive, so an unset value reads as 0.
     */
    private int txnType;

    private String summary;

    public String getTxnAmt() {
        return txnAmt;
    }

    public void setTxnAmt(String txnAmt) {
        this.txnAmt = txnAmt;
    }

    public String getAfterAmt() {
        return afterAmt;
    }

    public void setAfterAmt(String afterAmt) {
        this.afterAmt = afterAmt;
    }

    public Long getTxnTime() {
        return txnTime;
    }

    public void setTxnTime(Long txnTime) {
        this.txnTime = txnTime;
    }

    public int getTxnType() {
        return txnType;
    }

    public void setTxnType(int txnType) {
        this.txnType = txnType;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
