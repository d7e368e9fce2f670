/*
 * Implemented by pages that may consume a decoded response before its task callback.
 */
package com.alvatia.net.request;

import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.response.ZBJResponseData;

public interface ZBJRequestHostPage {
    //全局返回处理
    public boolean onCommonEvent(ZBJResponseData responseData, ZBJRequestTask requestTask);
}
