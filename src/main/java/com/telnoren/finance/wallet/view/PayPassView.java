/*
 * Pay-password setup callbacks: code sent or failed, phone checked, password set or failed, plus a
 * generic requestFailed; none of them are required.
 */
package com.telnoren.finance.wallet.view;


/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface PayPassView {

    default void sendVerifyCodeSuccess() {
    }

    default void sendVerifyCodeFailed(String message) {
    }

    default void checkPhoneSuccess() {
    }

    default void setPayPassSuccess() {
    }

    default void setPayPassFailed(String message) {
    }

    default void requestFailed(String message) {
    }
}
