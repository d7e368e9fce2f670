/*
 * A serializable withdrawal record with amount, bank name, card number, status and creation time;
 * amount and status are strings kept as given.
 */
package com.telnoren.finance.wallet.model;

/**
 * 提现记录
 */
public class TradeWithdraw implements java.io.Serializable {

    private String amount;

    private String bankName;

    private String cardNo;

    private String status;

    /**
     * A boxed Long, so an absent time stays null; DateUtils' formatters take a Long for such
     * values.
     */
    private Long createDate;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
}
