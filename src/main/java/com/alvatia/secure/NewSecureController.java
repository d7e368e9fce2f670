/*
 * Sends the key initialization request. The request parameters are serialized to JSON, posted to
 * the seller/sys/init path under ZbjConfig.JAVA_API_URL, and queued on ZBJRequestMgr with
 * encryption type 1. A single lazily created instance is shared by all callers.
 */
package com.alvatia.secure;

import com.alvatia.config.ZbjConfig;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.ZbjRequestParams;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.utils.JSONHelper;

public class NewSecureController {
    private static NewSecureController controller;

    public static NewSecureController getInstance() {
        if (controller == null) {
            controller = new NewSecureController();
        }
        return controller;
    }

    private NewSecureController() {
    }

    public void doGetSecureKey(ZBJRequestData requestData) {
        // The whole requestParams object becomes the JSON body. The host page and callback pass
        // through unchanged, so the response reaches requestData.callBack.
        String jsonStr = JSONHelper.objToJson(requestData.requestParams);
        String url = ZbjConfig.JAVA_API_URL + "seller/sys/init";
        ZbjRequestParams requestParams = new ZbjRequestParams(url);
        requestParams.jsonParams = jsonStr;
        ZBJRequestTask requestTask =
                new ZBJRequestTask(requestData.hostPage, requestParams, requestData.callBack);
        // 1: RSA
        requestTask.encryptType = 1;
        ZBJRequestMgr.getInstance().doRequestTask(requestTask);
    }
}
