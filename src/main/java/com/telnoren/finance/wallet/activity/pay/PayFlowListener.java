package com.telnoren.finance.wallet.activity.pay;


/**
 * Callbacks of the wallet screens; each screen overrides the ones it shows.
 */
public interface PayFlowListener {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void toNextStep() {
    }

    default void finishFlow() {
    }

    default void onDataLoaded() {
    }

    default void onNextStep() {
    }
}
