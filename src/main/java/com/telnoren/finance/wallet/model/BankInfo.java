/*
 * A serializable bank lookup result holding code, name and card type; BankCard carries the same
 * three fields alongside its own id and masked number.
 */
package com.telnoren.finance.wallet.model;

/**
 * 卡号查询到的开户银行
 */
public class BankInfo implements java.io.Serializable {

    private String bankCode;

    private String bankName;

    private String cardType;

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
