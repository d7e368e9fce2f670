/*
 * Wallet screen callbacks for the balance list, layered on BaseView's showError; each one has an
 * empty default, so a screen overrides only the ones it uses.
 */
package com.telnoren.finance.wallet.listener;

import com.telnoren.finance.wallet.model.Balance;
import com.telnoren.finance.wallet.model.Pagination;

import java.util.List;

/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface BalanceView extends BaseView {

    default void onLoadMore() {
    }

    default void showBalances(List<Balance> balances, Pagination pagination) {
    }

    default void showBalanceHistory(List<Balance> balances, Pagination pagination) {
    }
}
