/*
 * Singleton, created on first use, that sends the version and splash-image requests to their
 * service paths through the base controller's doSampleJsonRequest.
 */
package com.telnoren.platform.version.model;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.net.request.ZBJRequestData;

/***
 * @类职能：检查版本更新控制层
 *
 */
public class NewSystemVersionController extends ZbjBaseController {
    
    /**
     * Each path is passed with its request data to doSampleJsonRequest, which picks the service to
     * call.
     */
    public static final String SERVICE_WITKEY_VERSION = "sys/version";
    public static final String GET_FLASH_IMAGE ="sys/getSplash";

    private static NewSystemVersionController controller;

    public static NewSystemVersionController getInstance() {
        // The instance is built on the first getInstance call and reused afterwards.
        if (controller == null) {
            controller = new NewSystemVersionController();
        }
        return controller;
    }

    private NewSystemVersionController() {

    }
    
    public void doVersion(ZBJRequestData requestData){
    	doSampleJsonRequest(requestData, SERVICE_WITKEY_VERSION);
	}
    
    
  public void doGetFlashImage(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, GET_FLASH_IMAGE);
    }
}
