/*
 * Requests the user's certification list through the base controller's JSON request helper.
 */
package com.alvatia.witkey.mine.logic;

import android.content.Context;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.witkey.mine.entity.GetUserCertListEntity;

public class AuthenticationLogic extends ZbjBaseController {

	/**
	 * Sends a caller-built request to the same endpoint that getAuthList uses; authRequest already
	 * carries the host page and callback.
	 */
	public void submit(ZBJRequestData authRequest) {
		this.doSampleJsonRequest(authRequest, "wxdingpa/usercert/getUserCertList");
	}

	public void getAuthList(Context context,
			ZBJCallback<GetUserCertListEntity> callback) {
		GetUserCertListEntity.Request getUserCertListTask = new GetUserCertListEntity.Request();
		// The context must also implement ZBJRequestHostPage, or this cast throws
		// ClassCastException.
		ZBJRequestData zbjRequestData = new ZBJRequestData((ZBJRequestHostPage) context,
				getUserCertListTask, callback);
		this.doSampleJsonRequest(zbjRequestData,
				"wxdingpa/usercert/getUserCertList");
	}
}
