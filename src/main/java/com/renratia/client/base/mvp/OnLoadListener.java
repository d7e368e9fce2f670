/*
 * Callback reporting either a loaded result or a failure message.
 */
package com.renratia.client.base.mvp;

public interface OnLoadListener<T> {
    public void onLoadSuccess(T result);
    public void onLoadFailed(String errorMsg);
}
