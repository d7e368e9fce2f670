/*
 * Runs the start-up configuration request and the launch-image request through the
 * NewSystemVersionController singleton, using the page given at construction. On a successful
 * configuration response, doVersion copies the click-log URL into both Config.CLICK_URL and
 * ZbjConfig.CLICK_URL and calls star() on ZbjClickManager before handing the response to the
 * caller's callback.
 */
package com.alvatia.witkey.mine.logic;

import com.telnoren.platform.config.Config;
import com.alvatia.config.ZbjConfig;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.entity.version.FlashImageRequest;
import com.alvatia.witkey.mine.entity.version.FlashImageResponse;
import com.alvatia.witkey.mine.entity.version.NewSystemVersionController;
import com.alvatia.witkey.mine.entity.version.SystemVersionRequest;
import com.alvatia.model.version.SystemVersionResponse;

/**
 * @ClassName SystemVersionLogic
 * @Description 首次调用cnfg
 */
public class SystemVersionLogic {

	private ZBJRequestHostPage ui;

	public SystemVersionLogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	public void doVersion(final ZBJCallback<SystemVersionResponse> uiCallBack, boolean isTmpLogin) {
		SystemVersionRequest request = new SystemVersionRequest();
		// Wraps the caller's callback so the configuration side effects happen before the caller
		// sees the response.
		ZBJCallback<SystemVersionResponse> logicBack = new ZBJCallback<SystemVersionResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				if (responseData.getResultCode() == 0) {
					SystemVersionResponse responseParams = (SystemVersionResponse) responseData.getResponseInnerParams();
					// Both static URL fields are assigned before star() is called.
					Config.CLICK_URL = responseParams.getClicklogapi();
					ZbjConfig.CLICK_URL = responseParams.getClicklogapi();
					ZbjClickManager.getInstance().star();
				}
				// The caller is notified of every response, success or failure; a null callback is
				// skipped.
				if(uiCallBack !=null){
					uiCallBack.onComplete(responseData);
				}

			}
		};
		ZBJRequestData data = new ZBJRequestData(ui, request, logicBack);
		NewSystemVersionController.getInstance().doVersion(data);
	}
	
	/**
	 * 获取启动闪图
	 * @param request
	 * @param callback
	 */
	public void getFlashImage(FlashImageRequest request, ZBJCallback<FlashImageResponse> callback) {
		// Unlike doVersion, the response goes straight to the caller with no local handling.
		ZBJRequestData data = new ZBJRequestData(ui, request, callback);
		NewSystemVersionController.getInstance().doGetFlashImage(data);
	}
}
