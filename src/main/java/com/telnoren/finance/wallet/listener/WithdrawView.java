/*
 * Three verification callbacks with empty defaults, so an implementer overrides only the stages it
 * reacts to.
 */
package com.telnoren.finance.wallet.listener;


/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface WithdrawView {

    default void onVerifyStart() {
    }

    default void onVerifySuccess() {
    }

    default void onVerifyFail() {
    }
}
