/*
 * Bank callbacks in which two defaults forward to alternate names, so a screen can override either
 * name of each pair.
 */
package com.telnoren.finance.wallet.view;

import com.telnoren.finance.wallet.model.BankBranch;
import com.telnoren.finance.wallet.model.BankCard;
import com.telnoren.finance.wallet.model.BankInfo;

import java.util.List;

/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface BankCallback {

    default void onBankBranchesLoaded(List<BankBranch> branches) {
    }

    default boolean onBankCardDeleted(BankCard card) {
        // The default reports false for any card.
        return false;
    }

    default void onBankCardsLoaded(List<BankCard> cards) {
        // Once onBankCardsLoaded is overridden, onBankCardsAdded is no longer reached through it.
        onBankCardsAdded(cards);
    }

    /** The add-card steps' name for onBankCardsLoaded. */
    default void onBankCardsAdded(List<BankCard> cards) {
    }

    default void onBankInfo(BankInfo info) {
        // Forwards in the same way as above; overriding onBankInfo bypasses onBankInfoLoaded.
        onBankInfoLoaded(info);
    }

    /** The add-card steps' name for onBankInfo. */
    default void onBankInfoLoaded(BankInfo info) {
    }

    default void onError(String message) {
    }
}
