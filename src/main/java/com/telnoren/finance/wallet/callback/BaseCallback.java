package com.telnoren.finance.wallet.callback;

/**
 * What every wallet screen does when a request fails.
 */
public interface BaseCallback {

    void onError(String message);
}
