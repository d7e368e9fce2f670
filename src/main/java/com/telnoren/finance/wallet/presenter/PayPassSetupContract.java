/*
 * Steps of pay-password setup: send a code to a phone, check it, and set the password twice; every
 * step has an empty default.
 */
package com.telnoren.finance.wallet.presenter;


/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface PayPassSetupContract {

    default void sendVerifyCode(String phone) {
    }

    default void checkPhoneCode(String code) {
    }

    default void setPayPass(String payPass, String rePayPass) {
    }
}
