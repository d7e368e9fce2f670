/*
 * Routes a network response to a shared handler when its result code calls for central processing.
 * disposeCommonEvent has getCommonEventType build an event bit mask from the response code, minus
 * the task's ignore flags. getCommonProxy then maps that mask to a handler, and the handler's
 * return value goes straight back to the caller as whether the response was handled.
 */
package com.telnoren.platform.utils.CommonProxy;

import android.content.Context;

import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.ZBJResponseCode;
import com.alvatia.net.response.ZBJResponseData;

public class CommonProxyUtils {

	/**
	 * 分发一些用于统一处理的事件
	 * @param context
	 * @param responseData
	 * @param requestTask
	 * @return 是否已被处理
	 */
    public static boolean disposeCommonEvent(Context context, ZBJResponseData responseData, ZBJRequestTask requestTask) {
        // requestTask must not be null, because its ignoreType is read before any check.
        CommonProxy proxy = getCommonProxy(requestTask.ignoreType, responseData);
        return proxy == null ? false : proxy.doCommonEvent(context, responseData, requestTask);
    }

    private static int getCommonEventType(int ignoreType, ZBJResponseData responseData) {
    	
        // A null response, or a code that matches no event, leaves the mask at 0, which selects no
        // handler.
        int eventType = 0;
        if (responseData != null) {
            // The upload-log bit is set only when the result code asks for it and the task has not
            // put TYPE_UPLOAD_LOG in its ignore mask; for example, ignoreType 0x4 suppresses it.
            if (ZBJResponseCode.isUploadLog(responseData.getResultCode())
                    && (ignoreType & CommonEventType.TYPE_UPLOAD_LOG) == 0) {
                eventType |= CommonEventType.TYPE_UPLOAD_LOG;
            }
        }

        return eventType;

    }

    private static CommonProxy getCommonProxy(int ignoreType, ZBJResponseData responseData) {

        CommonProxy proxy = null;
        // The switch matches the whole mask, so only a mask equal to exactly TYPE_UPLOAD_LOG picks
        // a handler; 0 falls to default and returns null.
        switch (getCommonEventType(ignoreType, responseData)) {
        case CommonEventType.TYPE_UPLOAD_LOG:
            proxy = UploadLogProxy.getInstance();
            break;
        default:
            break;
        }

        return proxy;
    }

    /**
     * disposeCommonEvent returns an implementation's result unchanged, so true tells its caller
     * that the event was handled.
     */
    public interface CommonProxy {
        public boolean doCommonEvent(Context context, ZBJResponseData responseData, ZBJRequestTask requestTask);
    }
    
    /**
     * callback状态
     */
    public interface CallbackType {
	    interface SecureKeyType {
	    	int SUCCESS = 0x1;
	    	int STEP_FAILED = 0x2;
	    	int FAILED = 0x3;
	    }
	    
	    interface SingleLoginType {
	    	int TYPE_UPDATE_LOGOUT = 0x4;
	    }
    }
}
