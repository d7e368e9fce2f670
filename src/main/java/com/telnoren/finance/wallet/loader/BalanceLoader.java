package com.telnoren.finance.wallet.loader;


/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface BalanceLoader {

    default void loadPage(int page) {
    }
}
