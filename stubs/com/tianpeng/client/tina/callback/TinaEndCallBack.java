// Stand-in for the Tina HTTP client's TinaEndCallBack: called on the main thread after a request's success or failure.
package com.tianpeng.client.tina.callback;

public interface TinaEndCallBack {
    void end();
}
