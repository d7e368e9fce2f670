/*
 * The base for presenters that send a request through Tina: build for the app id, select the
 * "Wallet" config, attach the request and callback, then fire it.
 */
package com.telnoren.finance.wallet.presenter;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.tianpeng.client.tina.model.TinaBaseRequest;

/**
 * Sends wallet requests through the "Wallet" Tina config; the callback runs on the main thread.
 */
public class BasePresenter {

    protected void request(int appId, TinaBaseRequest request, TinaSingleCallBack callBack) {
        Tina.build(appId).config("Wallet").call(request).callBack(callBack).request();
    }

    /**
     * A plain alias of request; subclasses may call either one.
     */
    protected void sendRequest(int appId, TinaBaseRequest request, TinaSingleCallBack callBack) {
        request(appId, request, callBack);
    }
}
