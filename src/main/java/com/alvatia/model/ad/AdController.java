/*
 * Singleton controller that sends an ad lookup by space key as a JSON request to a fixed seller
 * advertisement path through the inherited doSampleJsonRequest.
 */
package com.alvatia.model.ad;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

public class AdController extends BaseController {

	private static AdController controller;

	public static AdController getInstance() {
		if (controller == null) {
			controller = new AdController();
		}
		return controller;
	}

	private AdController() {

	}

	public void getAdverBySpaceKey(final ZBJRequestData request) {
		doSampleJsonRequest(request, "seller/advertisement/getAdBySpaceKey");
	}
}
