/*
 * Wraps each typed request, together with the page given at construction and the caller's
 * callback, into a request data object. It then hands that object to the shared
 * NotificationController.
 */
package com.alvatia.app.notification.logic;

import com.alvatia.app.notification.controller.NotificationController;
import com.alvatia.app.notification.model.PushMessageStatisticRequest;
import com.alvatia.app.notification.model.SetPushUserRequest;
import com.alvatia.app.notification.model.SetPushUserResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class NotificationLogic {
	
	/**
	 * Passed unchanged into every request built here.
	 */
	private ZBJRequestHostPage ui;
	
	public NotificationLogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	/**
	 * 设置推送用户信息
	 * @param setPushUserRequest
	 * @param callback
     */
	public void setPushUserInfo(SetPushUserRequest setPushUserRequest, ZBJCallback<SetPushUserResponse> callback) {
		NotificationController.getInstance().setPushUserInfo(
				new ZBJRequestData(ui, setPushUserRequest, callback));
	}

	/**
	 * 推送消息统计
	 * @param  param
	 *
	 */
	public void pushMessageStatistic(PushMessageStatisticRequest param,
									 ZBJCallback<SetPushUserResponse> callback) {
		// The statistic call reuses SetPushUserResponse as its callback type.
		NotificationController.getInstance().pushMessageStatistic(
				new ZBJRequestData(ui, param, callback));
	}
}
