// Stand-in for the Tina HTTP client's TinaSingleCallBack: the answer of one request, on the main thread; T is the class the body is read into.
package com.tianpeng.client.tina.callback;

import com.tianpeng.client.tina.TinaException;

public abstract class TinaSingleCallBack<T> {
    public abstract void onSuccess(T response);

    public abstract void onFail(TinaException exception);
}
