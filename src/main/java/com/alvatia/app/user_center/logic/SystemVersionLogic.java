/*
 * Wraps two requests sent through NewSystemVersionController, both bound to the host page given at
 * construction. doVersion places its own callback in front of the caller's: on result code 0 it
 * copies the response's click-log API address into both Config.CLICK_URL and ZbjConfig.CLICK_URL
 * and then calls ZbjClickManager's star(), and only after that does it hand the response on.
 * getFlashImage passes the caller's request and callback through unchanged.
 */
package com.alvatia.app.user_center.logic;

import com.telnoren.platform.config.Config;
import com.alvatia.config.ZbjConfig;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.version.FlashImageRequest;
import com.alvatia.model.version.FlashImageResponse;
import com.alvatia.model.version.NewSystemVersionController;
import com.alvatia.model.version.SystemVersionRequest;
import com.alvatia.model.version.SystemVersionResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;

public class SystemVersionLogic {

    private ZBJRequestHostPage ui;

    public SystemVersionLogic(ZBJRequestHostPage ui) {
        this.ui = ui;
    }

    /**
     * 更新版本
     */
    public void doVersion(final ZBJCallback<SystemVersionResponse> uiCallBack,
                          boolean block) {
        SystemVersionRequest request = new SystemVersionRequest();
        ZBJCallback<SystemVersionResponse> logicBack = new ZBJCallback<SystemVersionResponse>() {

            @Override
            public void onComplete(ZBJResponseData<SystemVersionResponse> responseData) {

                // Both URL fields are assigned before star() is called, and this happens only when
                // the result code is 0.
                if (responseData.getResultCode() == 0) {
                    SystemVersionResponse responseParams = responseData
                            .getResponseInnerParams();
                    Config.CLICK_URL = responseParams.getClicklogapi();
                    ZbjConfig.CLICK_URL = responseParams.getClicklogapi();
                    ZbjClickManager.getInstance().star();
                }
                // The caller's callback is invoked on failures as well as on success; a null
                // callback is allowed and skipped.
                if (uiCallBack != null) {
                    uiCallBack.onComplete(responseData);
                }
            }
        };
        NewSystemVersionController.getInstance().doVersion(
                new ZBJRequestData(
                        ui, request, logicBack));
    }

    /**
     * 获取启动图
     */
    public void getFlashImage(final FlashImageRequest request,
                              final ZBJCallback<FlashImageResponse> callback) {
        NewSystemVersionController.getInstance().doGetFlashImage(
                new ZBJRequestData(
                        ui, request, callback));
    }

}
