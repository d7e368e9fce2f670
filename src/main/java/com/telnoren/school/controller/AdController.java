/*
 * Holds one lazily created instance that sends a caller-built request to the advertisement lookup
 * endpoint.
 */
package com.telnoren.school.controller;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.net.request.ZBJRequestData;

public class AdController extends ZbjBaseController {

	private static AdController controller = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static AdController getInstance() {
		if (controller == null) {
			controller = new AdController();
		}
		return controller;
	}

	private AdController() {

	}
	
	public void getAdverBySpaceKey(ZBJRequestData requestData){
	    doSampleJsonRequest(requestData, "seller/advertisement/getAdBySpaceKey");
	}

}
