/*
 * A serializable bound bank card with an id, a masked account number, and the bank's code, name
 * and card type. The last three match the fields of BankInfo.
 */
package com.telnoren.finance.wallet.model;

/**
 * 用户绑定的银行卡
 */
public class BankCard implements java.io.Serializable {

    /**
     * A string id, stored exactly as set.
     */
    private String bankcardId;

    /**
     * Only the masked form of the account number is held; the class has no field for the full
     * number.
     */
    private String bankAccountNumMask;

    private String bankCode;

    private String bankName;

    private String cardType;

    public String getBankcardId() {
        return bankcardId;
    }

    public void setBankcardId(String bankcardId) {
        this.bankcardId = bankcardId;
    }

    public String getBankAccountNumMask() {
        return bankAccountNumMask;
    }

    public void setBankAccountNumMask(String bankAccountNumMask) {
        this.bankAccountNumMask = bankAccountNumMask;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
