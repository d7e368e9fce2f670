/*
 * Sends the real-name check to one endpoint; unlike the singleton controllers above, callers
 * create it with new.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

public class RealNameController extends BaseController {
    public void submitVerify(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/isHandPic");
    }
}
