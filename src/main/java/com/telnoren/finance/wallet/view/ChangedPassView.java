/*
 * Pay-password change callbacks: the old-password check passing, the change succeeding, or the
 * change failing with a message.
 */
package com.telnoren.finance.wallet.view;


/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface ChangedPassView {

    default void checkPayPasswordSuccess() {
    }

    default void changedPayPassSuccess() {
    }

    default void changedPayPassFailed(String message) {
    }
}
