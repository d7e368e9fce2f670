/*
 * Callback for load results, separating fresh results, cached results and failure messages.
 */
package com.renratia.client.base.mvp;

public interface OnLoadCacheListener<T> {
    public void onLoadSuccess(T result);
    public void onLoadCacheSuccess(T result);
    public void onLoadFailed(String errorMsg);
}
