/*
 * Balance list callbacks: initBalanceList and addBalanceList both take a list with its Pagination,
 * and requestFailed takes the error message; all default to doing nothing.
 */
package com.telnoren.finance.wallet.view;

import com.telnoren.finance.wallet.model.Balance;
import com.telnoren.finance.wallet.model.Pagination;

import java.util.List;

/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface WalletView {

    default void initBalanceList(List<Balance> balances, Pagination pagination) {
    }

    default void addBalanceList(List<Balance> balances, Pagination pagination) {
    }

    default void requestFailed(String message) {
    }
}
