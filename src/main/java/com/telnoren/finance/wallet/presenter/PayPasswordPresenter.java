/*
 * Pay-password requests with empty defaults; doSetPayPassword has two overloads, one of which also
 * carries the verify code.
 */
package com.telnoren.finance.wallet.presenter;


/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface PayPasswordPresenter {

    default void doGetVerifyCode(String phone) {
    }

    default void doCheckVerifyPhone(String code) {
    }

    default void doSetPayPassword(String payPass, String rePayPass) {
    }

    default void doSetPayPassword(String payPass, String rePayPass, String verifyCode) {
    }
}
