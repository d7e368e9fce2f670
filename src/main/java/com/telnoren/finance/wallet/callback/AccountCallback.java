package com.telnoren.finance.wallet.callback;

/**
 * Callback of the account screen.
 */
public interface AccountCallback extends BaseCallback {
}
