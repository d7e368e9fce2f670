/*
 * Lazily created singleton that sends system requests through the inherited doSampleJsonRequest.
 * The version call goes to the "sys/version" path and the launch-image call goes to
 * "sys/getSplash". In both cases the caller's ZBJRequestData is passed along unchanged.
 */
package com.alvatia.witkey.mine.entity.version;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.net.request.ZBJRequestData;

public class NewSystemVersionController extends ZbjBaseController{

    private static NewSystemVersionController controller;

    /**
     * Builds the instance on the first call and returns that same object afterwards.
     */
    public static NewSystemVersionController getInstance() {
        if (controller == null) {
            controller = new NewSystemVersionController();
        }
        return controller;
    }

    /**
     * Private, so getInstance is the way to obtain the controller.
     */
    private NewSystemVersionController(){

    }


    public void doVersion(ZBJRequestData requestData){
        doSampleJsonRequest(requestData,"sys/version");
    }

    //获取启动页
    public void doGetFlashImage(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData,"sys/getSplash");
    }
}
