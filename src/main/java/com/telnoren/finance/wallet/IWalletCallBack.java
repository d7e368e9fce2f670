/*
 * Generic callback carrying an action code, message and typed data, delivered through either a
 * normal or a closing call.
 */
package com.telnoren.finance.wallet;

public interface IWalletCallBack<T> {
    interface Action {
        int ACTION_USERKEY_ERROR = 0x10001;
    }

    void callback(int action, String message, T data);

    void callbackClose(int action, String message, T data);
}
