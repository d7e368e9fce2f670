/*
 * Both methods are abstract, so every implementer must supply a failure handler and a close
 * handler.
 */
package com.telnoren.finance.wallet.view;

/**
 * What every wallet screen does when a request fails or the flow asks it to close.
 */
public interface BaseView {

    void requestFailed(String msg);

    void closeActivity(String msg);
}
