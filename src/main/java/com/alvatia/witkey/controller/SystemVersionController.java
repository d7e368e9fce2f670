/*
 * Checks the app version with the server in a background task and keeps the answer for the caller
 * to read after the callback. execute wraps the request in a payload tagged with an action type;
 * the inner task posts it to one of two endpoints, copies prompt, status, url and version from the
 * reply into mSystemVersionStream, then calls the listener with the payload's type. The listener
 * gets only that type, so it reads the result through getmSystemVersionStream, and each call
 * replaces that field, so a later request overwrites an earlier one.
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
import com.alvatia.witkey.model.version.SystemVersionStream;

public class SystemVersionController {

	/**
	 * Actions 3 and 4 both run doVersion against the same endpoint, and 5 runs doZBJApp; any other
	 * value posts nothing.
	 */
	public static final int ACTION_SYSTEM_VERSION_IS_NEW_VERSION = 3;
	public static final int ACTION_SYSTEM_VERSION_UPDATE = 4;
	public static final int ACTION_ZBJ_APP = 5;

    private static final String TAG = SystemVersionController.class.getSimpleName();
    
    private BaseActivity mActivity;
    private BaseActivity.OnResultListener mListener;
    
    /**
     * Written by doVersion and doZBJApp, and null until one of them gets past its post. If the
     * reply is null or not a SystemVersionResponse, the field is left as a fresh stream with none
     * of its values set, because it is replaced before the first cast.
     */
    private SystemVersionStream mSystemVersionStream;
    
    public SystemVersionStream getmSystemVersionStream() {
        return mSystemVersionStream;
    }

    public SystemVersionController(BaseActivity act, BaseActivity.OnResultListener l) {
        mActivity = act;
        mListener = l;
    }

    public void execute(int actionType, BaseRequest request) {
        AsyncTaskPayload payLoad = new AsyncTaskPayload(actionType, new Object[] {request});
        new InnerAsyncTask(mActivity, request.getHasProcessDialog()).execute(new AsyncTaskPayload[] {payLoad});
    }
    
    /**
     * Posts the JSON request to main/getweikeversion and returns the raw response. If the post
     * itself throws, null is returned and mSystemVersionStream keeps its previous value.
     */
    private BaseResponse doVersion(SystemVersionRequest request){
        BaseResponse response = null;
		
        try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("main/getweikeversion", jsonStr,
					SystemVersionResponse.class);
			mSystemVersionStream = new SystemVersionStream();
			mSystemVersionStream.setPrompt(((SystemVersionResponse) response)
					.getPrompt());
			mSystemVersionStream.setStatus(((SystemVersionResponse) response)
					.getStatus());
			mSystemVersionStream.setUrl(((SystemVersionResponse) response)
					.getUrl());
			mSystemVersionStream.setVersion(((SystemVersionResponse) response)
					.getVersion());
			
		}
		catch (Exception e) {
			Log.e(TAG,"systemversion exception.");
		}
		return response;
    }
    
    /**
     * Same steps as doVersion but against main/getversion, with its own log message.
     */
    private BaseResponse doZBJApp(SystemVersionRequest request){
        BaseResponse response = null;
        
        try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("main/getversion", jsonStr,
					SystemVersionResponse.class);
			mSystemVersionStream = new SystemVersionStream();
			mSystemVersionStream.setPrompt(((SystemVersionResponse) response)
					.getPrompt());
			mSystemVersionStream.setStatus(((SystemVersionResponse) response)
					.getStatus());
			mSystemVersionStream.setUrl(((SystemVersionResponse) response)
					.getUrl());
			mSystemVersionStream.setVersion(((SystemVersionResponse) response)
					.getVersion());
			
        } catch (Exception e) {
            Log.e(TAG, "zbjapp exception.");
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
                    case ACTION_SYSTEM_VERSION_IS_NEW_VERSION:
                        payload.setResponse(doVersion((SystemVersionRequest) payload.getData()[0]));
                        break;
                    case ACTION_SYSTEM_VERSION_UPDATE:
                        payload.setResponse(doVersion((SystemVersionRequest) payload.getData()[0]));
                        break;
                    case ACTION_ZBJ_APP:
                        payload.setResponse(doZBJApp((SystemVersionRequest) payload.getData()[0]));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.e(TAG, "Post data error");
            }
            
            return payload;
        }
        
        @Override
        protected void runOnPostExecution(AsyncTaskPayload payload) {
            try {
                // Called with the payload's type even when the response is null or the copy
                // failed, so a listener can't tell failure from this call alone.
                mListener.onSuccess(payload.getTaskType());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Post data error");
            }
        }
    }
}
