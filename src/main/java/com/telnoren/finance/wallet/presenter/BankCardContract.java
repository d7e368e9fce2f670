/*
 * Declares the bank card actions a presenter offers: listing, deleting with a pay password,
 * looking up bank info, listing branches by bank and city, and adding a card.
 */
package com.telnoren.finance.wallet.presenter;

import com.telnoren.finance.wallet.model.BankAndCard;
import com.telnoren.finance.wallet.model.BankBranch;
import com.telnoren.finance.wallet.model.BankCard;

public interface BankCardContract {
    void loadBankCards();
    void deleteBankCard(BankCard card, String payPwd);
    void loadBankInfo(String bankCode, String bankAccountNum);
    void loadBankBranches(String bankCode, String cityId);
    void addBankCard(BankAndCard bankAndCard, BankBranch branch, String province, String city);
}
