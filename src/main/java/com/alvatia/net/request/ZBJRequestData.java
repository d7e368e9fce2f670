/*
 * Holds a request's parameters, its callback and the page that issued it. The shorter constructors
 * leave the parameters and the callback null.
 */
package com.alvatia.net.request;

import com.alvatia.net.ZBJCallback;

public class ZBJRequestData {
    /**请求参数*/
    public ZBJRequestParams requestParams;
    /**网络请求回调*/
    public ZBJCallback callBack;
    /**请求的页面*/
    public ZBJRequestHostPage hostPage;
    
    public ZBJRequestData(ZBJRequestHostPage hostPage){
        Init(hostPage, null, null);
    }

    public ZBJRequestData(ZBJRequestHostPage hostPage, ZBJRequestParams requestParams){
        Init(hostPage, requestParams, null);
    }

    public ZBJRequestData(ZBJRequestHostPage hostPage, ZBJRequestParams requestParams, ZBJCallback callback) {
        Init(hostPage, requestParams, callback);
    }

    /**
     * All three constructors route through here, so the fields are assigned in one place only.
     */
    private void Init(ZBJRequestHostPage hostPage, ZBJRequestParams requestParams, ZBJCallback callback){
        this.hostPage = hostPage;
        this.requestParams = requestParams;
        this.callBack = callback;
    }
    
}
