/*
 * Bank card list callbacks. showEmpty is separate from showBankCards, so nothing here checks the
 * list size, and every method defaults to doing nothing.
 */
package com.telnoren.finance.wallet.view;

import com.telnoren.finance.wallet.model.BankCard;

import java.util.List;

/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface BankCardListView {

    default void showBankCards(List<BankCard> cards) {
    }

    default void showEmpty() {
    }

    default void showMessage(String message) {
    }

    default void refresh() {
    }

    default void onError(String message) {
    }
}
