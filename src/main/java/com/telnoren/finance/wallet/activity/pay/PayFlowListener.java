package com.telnoren.finance.wallet.activity.pay;

/**
 * The host of a step (StepTableActivity, OneTableActivity): a step shows and hides the loading
 * dialog, and when it is done (toNextStep or finishFlow) the host moves on to the next step.
 */
public interface PayFlowListener {

    void showLoading();

    void hideLoading();

    default void onNextStep() {
    }

    default void onDataLoaded() {
    }

    default void toNextStep() {
        onNextStep();
    }

    default void finishFlow() {
        onNextStep();
    }
}
