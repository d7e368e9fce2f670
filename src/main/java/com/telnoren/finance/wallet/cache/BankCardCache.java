/*
 * Keeps the user's bank card list in one lazily created instance, and the getters and setters in
 * both naming styles read and replace the same field. clear drops the instance, so the next
 * getInstance starts with a null list.
 */
package com.telnoren.finance.wallet.cache;

import com.telnoren.finance.wallet.model.BankCard;

import java.util.List;

/**
 * 银行卡列表缓存
 */
public class BankCardCache extends BaseCache {

    private static BankCardCache instance = null;

    private List<BankCard> bankCards = null;

    private BankCardCache() {}

    public static synchronized BankCardCache getInstance() {
        if (instance == null) {
            instance = new BankCardCache();
        }
        return instance;
    }

    public void setBankCards(List<BankCard> bankCards) {
        this.bankCards = bankCards;
    }

    public List<BankCard> getBankCards() {
        return bankCards;
    }

    public static void clear() {
        instance = null;
    }

    public List<BankCard> getMyBankCardList() {
        return bankCards;
    }

    public void setMyBankCardList(List<BankCard> bankCards) {
        this.bankCards = bankCards;
    }

    /**
     * Creates an empty list on the first add, so adding works before any list has been set.
     */
    public void addMyBankCard(BankCard card) {
        if (bankCards == null) {
            bankCards = new java.util.ArrayList<>();
        }
        bankCards.add(card);
    }
}
