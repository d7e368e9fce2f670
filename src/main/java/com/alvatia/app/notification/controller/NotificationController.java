/*
 * Process-wide singleton that posts push-related requests to fixed server paths through the
 * inherited doSampleJsonRequest.
 */
package com.alvatia.app.notification.controller;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

public class NotificationController  extends BaseController {

	private static NotificationController controller;

	public static NotificationController getInstance() {
		if (controller == null) {
			controller = new NotificationController();
		}
		return controller;
	}

	private NotificationController() {

	}
	/* 设置推送用户信息 */
	public void setPushUserInfo(ZBJRequestData param) {
		// Sends the caller's request data, callback included, to the login-info path.
		doSampleJsonRequest(param, "wxdingpa/user/setLoginInfo");
	}


	/* 推送消息统计 */
	public void pushMessageStatistic(ZBJRequestData param) {
		doSampleJsonRequest(param, "wxdingpa/sys/pushMesgStatistic");
	}

	
}
