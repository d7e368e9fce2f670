/*
 * Lazily created singleton that sends two requests. For the version check and the splash image, it
 * passes the caller's request data and a fixed path to the inherited JSON request helper.
 */
package com.alvatia.model.version;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

/**
 * 获取版本更新信息
 */
public class NewSystemVersionController extends BaseController {
	private static NewSystemVersionController controller;

	/**
	 * Built on the first call and reused afterwards; because the constructor is private, this
	 * method is the only way to get an instance.
	 */
	public static NewSystemVersionController getInstance() {
		if (controller == null) {
			controller = new NewSystemVersionController();
		}
		return controller;
	}

	private NewSystemVersionController() {

	}

	public void doVersion(ZBJRequestData requestData) {
		doSampleJsonRequest(requestData, "sys/version");
	}

	/**
	 * 获得启动页图片
	 */
	public void doGetFlashImage(ZBJRequestData zbjRequestData) {
		doSampleJsonRequest(zbjRequestData, "sys/getSplash");
	}
}
