// Stand-in for the Tina HTTP client's TinaStartCallBack: called on the main thread when a request starts.
package com.tianpeng.client.tina.callback;

public interface TinaStartCallBack {
    void start();
}
