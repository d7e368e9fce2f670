// Stand-in for the Tina HTTP client's TinaSingleCacheCallBack: also gets the kept answer of a @Cache request before the fresh one.
package com.tianpeng.client.tina.callback;

public abstract class TinaSingleCacheCallBack<T> extends TinaSingleCallBack<T> {
    public abstract void onCache(T response);
}
