/*
 * Serializable data holder for one wallet user. Each private field has a plain getter and setter
 * that store and return the value unchanged, with no checks, defaults or derived values. Being
 * Serializable lets a whole instance go into an Intent extra or Bundle. No serialVersionUID is
 * declared, so the JVM derives one from the class shape; adding or changing fields changes it.
 */
package com.telnoren.finance.wallet.model;

/**
 * 钱包用户信息
 */
public class UserInfo implements java.io.Serializable {

    private String userId;

    private String token;

    private String realName;

    private String idCard;

    private String phone;

    private String emailStar;

    /**
     * The balance is kept as text exactly as set; nothing here parses it as a number or formats
     * it.
     */
    private String balance;

    /**
     * The int and boolean fields start as 0 and false until set, while the String fields stay
     * null.
     */
    private int bankCardCount;

    private int strongVerifyFace;

    private boolean update;

    /**
     * Any int is accepted; which codes it carries is up to the callers of the setter.
     */
    private int payPassStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmailStar() {
        return emailStar;
    }

    public void setEmailStar(String emailStar) {
        this.emailStar = emailStar;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getBankCardCount() {
        return bankCardCount;
    }

    public void setBankCardCount(int bankCardCount) {
        this.bankCardCount = bankCardCount;
    }

    public int getStrongVerifyFace() {
        return strongVerifyFace;
    }

    public void setStrongVerifyFace(int strongVerifyFace) {
        this.strongVerifyFace = strongVerifyFace;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public int getPayPassStatus() {
        return payPassStatus;
    }

    public void setPayPassStatus(int payPassStatus) {
        this.payPassStatus = payPassStatus;
    }
}
