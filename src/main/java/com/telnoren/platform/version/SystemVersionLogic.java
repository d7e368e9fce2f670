/*
 * Sends the system-version and splash-image requests through the shared NewSystemVersionController
 * on behalf of a host page. doVersion wraps the caller's callback: on a successful response, the
 * click-log address from the server is copied into both config holders and the click manager is
 * started, and only then is the caller notified. getFlashImage passes its callback through
 * unchanged.
 */
package com.telnoren.platform.version;

import com.telnoren.platform.config.Config;
import com.telnoren.platform.version.model.FlashImageRequest;
import com.telnoren.platform.version.model.FlashImageResponse;
import com.telnoren.platform.version.model.NewSystemVersionController;
import com.telnoren.platform.version.model.SystemVersionRequest;
import com.telnoren.platform.version.model.SystemVersionResponse;
import com.alvatia.config.ZbjConfig;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;

/***
 * @类职能：系统版本管理logic
 * 
 */
public class SystemVersionLogic  {
    
    /**
     * Host page attached to each request; VersionUpdate creates this class with null.
     */
    private ZBJRequestHostPage ui;
   
	public SystemVersionLogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	public void doVersion( final ZBJCallback<SystemVersionResponse> uiCallBack,boolean isForceShow){
		SystemVersionRequest request = new SystemVersionRequest();
		ZBJCallback<SystemVersionResponse> callBack = new ZBJCallback<SystemVersionResponse>(){
			@Override
			public void onComplete(ZBJResponseData responseData) {
				// Result code 0 means success, and only then is the inner params cast to
				// SystemVersionResponse.
				if(responseData.getResultCode() == 0){
					SystemVersionResponse systemVersionResponse = (SystemVersionResponse)responseData.getResponseInnerParams();
					Config.CLICK_URL = systemVersionResponse.getClicklogapi();
					ZbjConfig.CLICK_URL = systemVersionResponse.getClicklogapi();
					// The click manager starts only after both CLICK_URL fields hold the new
					// address.
					ZbjClickManager.getInstance().star();
				}
				// The caller is notified for every result, success or failure, and may pass null.
				if(uiCallBack != null){
					uiCallBack.onComplete(responseData);
				}
				
			}
		};
		NewSystemVersionController.getInstance().doVersion(new ZBJRequestData(ui,request, callBack));
	}
	

	public void getFlashImage(FlashImageRequest request, ZBJCallback<FlashImageResponse>callback ){
		NewSystemVersionController.getInstance().doGetFlashImage(new ZBJRequestData(ui,request, callback));
	}

}
