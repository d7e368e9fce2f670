/*
 * Handler that CommonProxyUtils picks for upload-log result codes. Each getInstance call builds a
 * new object, and doCommonEvent returns false for every event, so the caller sees it as not
 * handled.
 */
package com.telnoren.platform.utils.CommonProxy;

import android.content.Context;

import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.response.ZBJResponseData;

public class UploadLogProxy implements CommonProxyUtils.CommonProxy{
	private UploadLogProxy(){
		
	}
	
	public static UploadLogProxy getInstance(){
		return new UploadLogProxy();
	}

	@Override
	public boolean doCommonEvent(Context context,
			ZBJResponseData responseData, ZBJRequestTask requestTask) {
		return false;
	}

}
