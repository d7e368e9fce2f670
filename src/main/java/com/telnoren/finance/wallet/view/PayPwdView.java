/*
 * Progress and error callbacks with empty defaults; showError and onError are separate, so a
 * screen overrides whichever one its caller invokes.
 */
package com.telnoren.finance.wallet.view;


/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface PayPwdView {

    default void showProgress() {
    }

    default void hideProgress() {
    }

    default void showError(String message) {
    }

    default void onError(String message) {
    }
}
