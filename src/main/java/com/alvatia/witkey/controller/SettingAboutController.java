/*
 * Sends a version request to the server in a background task and tells the listener when it is
 * done. execute wraps the request in a payload tagged with the action type. The inner task's
 * do-in-execution hook posts it and stores the response on the payload, and its post-execution
 * hook calls the listener, which is given only an action code, never the response.
 */
package com.alvatia.witkey.controller;

import android.util.Log;

import com.alvatia.witkey.AsyncTaskPayload;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.BaseAsyncTask;
import com.alvatia.net.BaseRequest;
import com.alvatia.net.BaseResponse;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.common.NetworkHelper;
import com.alvatia.witkey.model.version.SystemVersionRequest;
import com.alvatia.witkey.model.version.SystemVersionResponse;

public class SettingAboutController {

	/**
	 * The only action type the inner task posts for; any other type skips the post but still ends
	 * in the same success callback.
	 */
	public static final int ACTION_SYSTEM_VERSION = 3;

    private static final String TAG = SettingAboutController.class.getSimpleName();
    
    private BaseActivity mActivity;
    private BaseActivity.OnResultListener mListener;

    public SettingAboutController(BaseActivity act, BaseActivity.OnResultListener l) {
        mActivity = act;
        mListener = l;
    }

    public void execute(int actionType, BaseRequest request) {
        AsyncTaskPayload payLoad = new AsyncTaskPayload(actionType, new Object[] {request});
        // A new task is built for each call, and the request's process-dialog flag is passed
        // through to it unchanged.
        new InnerAsyncTask(mActivity, request.getHasProcessDialog()).execute(new AsyncTaskPayload[] {payLoad});
    }
    
    /**
     * Serializes the request to JSON and posts it to category/setpushcontidion, expecting a
     * SystemVersionResponse; any exception is logged and null is returned instead.
     */
    private BaseResponse doVersion(SystemVersionRequest request){
        BaseResponse response = null;
		try {
	        String jsonStr = JSONHelper.objToJson(request);
	        response = NetworkHelper.doPost("category/setpushcontidion", jsonStr,
	        		SystemVersionResponse.class);
		} catch (Exception e) {
			Log.e(TAG,"systemversion exception.");
		}
        
		return response;
    }

    private class InnerAsyncTask extends BaseAsyncTask {

        public InnerAsyncTask(BaseActivity activity, String isShow) {
            super(activity, isShow);
        }

        @Override
        protected void runOnPreExecution() {

        }

        @Override
        protected AsyncTaskPayload runOnDoInExecution(AsyncTaskPayload payload) {
            try {
                switch (payload.getTaskType()) {
                	case ACTION_SYSTEM_VERSION:
                	    payload.setResponse(doVersion((SystemVersionRequest) payload.getData()[0]));
                	break;
                default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return payload;
        }

        @Override
        protected void runOnPostExecution(AsyncTaskPayload payload) {
        	try {
                // Reports ACTION_SYSTEM_VERSION whatever the payload's type or response, so a
                // failed or skipped post still ends in onSuccess.
                mListener.onSuccess(ACTION_SYSTEM_VERSION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
