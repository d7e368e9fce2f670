package com.telnoren.finance.wallet.presenter;


/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface LocationPresenter {

    default void doGetAllAddress() {
    }
}
