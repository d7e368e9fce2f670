/*
 * Singleton controller that posts feedback without an email through the inherited
 * doSampleJsonRequest to a fixed seller system path; the one instance is created on the first
 * getInstance call.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

public class NewFeedBackController extends BaseController {

	private static NewFeedBackController controller;

	public static NewFeedBackController getInstance() {
		if (controller == null) {
			controller = new NewFeedBackController();
		}
		return controller;
	}

	private NewFeedBackController() {

	}

	public void doNoEmailFeedBack(final ZBJRequestData request) {
		doSampleJsonRequest(request, "seller/sys/feedBack");
	}
}
