/*
 * Callback pair for a network call: either the raw result text, or the error with its message.
 */
package com.alvatia.net;

public interface INetListener {
    void onSuccess(final String result);

    void onFailed(final Throwable error, final String msg);
}
