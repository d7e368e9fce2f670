/*
 * Verify-code screen callbacks: code sent, countdown shown or reset, refresh, and three message
 * levels; each does nothing unless a screen overrides it.
 */
package com.telnoren.finance.wallet.view;


/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface VerifyCodeView {

    default void onCodeSent() {
    }

    default void refresh() {
    }

    default void onError(String message) {
    }

    default void showCountdown() {
    }

    default void resetCountdown() {
    }

    default void showMessage(String message) {
    }

    default void showWarning(String message) {
    }
}
