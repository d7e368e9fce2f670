/*
 * Posts a PushRequest to category/setpushcontidion for ACTION_PUSH, or a SetInfoRequest to
 * user/userpushset for ACTION_PUSH_INFO, and keeps the second reply as a SetInfoStream. execute
 * wraps the action code and request in a payload and starts an InnerAsyncTask. runOnDoInExecution
 * routes the request to doPush or doPushInfo. runOnPostExecution then reports onSuccess or
 * onFailed from the reply, and the stored SetInfoStream is read back through getmSetInfoStream.
 */
package com.alvatia.witkey.controller;

import android.util.Log;

import com.alvatia.witkey.AsyncTaskPayload;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.BaseAsyncTask;
import com.alvatia.net.BaseRequest;
import com.alvatia.net.BaseResponse;
import com.alvatia.net.ErrorResponse;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.common.NetworkHelper;
import com.alvatia.witkey.model.aiset.SetInfoRequest;
import com.alvatia.witkey.model.aiset.SetInfoStream;
import com.alvatia.witkey.model.push.PushRequest;
import com.alvatia.witkey.model.push.PushResponse;

public class PushController {

	/**************************************************************************/
	/***************************** private constant ***************************/
	/**************************************************************************/
	private static final String TAG = UserController.class.getSimpleName();
	public static final int ACTION_PUSH = 3;
	/**
	 * Its reply is parsed directly as SetInfoStream rather than as a separate response type, and
	 * doPushInfo keeps that reply for getmSetInfoStream.
	 */
	public static final int ACTION_PUSH_INFO = 4;

	/**************************************************************************/
	/****************************** private variable **************************/
	/**************************************************************************/
	private BaseActivity mActivity;
	private SetInfoStream mSetInfoStream;
	private BaseActivity.OnResultListener mListener;

	public static boolean sNeedRefresh = false;

	public SetInfoStream getmSetInfoStream() {
		return mSetInfoStream;
	}

	/**************************************************************************/
	/******************************* constructor function *********************/
	/**************************************************************************/

	public PushController(BaseActivity act, BaseActivity.OnResultListener l) {
		mActivity = act;
		mListener = l;
	}

	/**************************************************************************/
	/****************************** public function ***************************/
	/**************************************************************************/

	public void execute(int actionType, BaseRequest request) {
		AsyncTaskPayload payLoad = new AsyncTaskPayload(actionType,
				new Object[] { request });
		// The request's getHasProcessDialog string goes to the task constructor as isShow, so each
		// request sets the dialog option the base task is built with.
		new InnerAsyncTask(mActivity, request.getHasProcessDialog())
				.execute(payLoad);
	}

	/**************************************************************************/
	/**************************** private inner class *************************/
	/**************************************************************************/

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
				case ACTION_PUSH:
					payload.setResponse(doPush((PushRequest) payload.getData()[0]));
					break;
				case ACTION_PUSH_INFO:
					/*****************开关列表********************/
					payload.setResponse(doPushInfo((SetInfoRequest) payload.getData()[0]));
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
				// A failed post comes back as an ErrorResponse (or no response) and reports onFailed.
				if (payload.getResponse() != null && !(payload.getResponse() instanceof ErrorResponse)) {
					// Passes payload.getTaskType() through, so the listener receives whatever code
					// was sent, even one that no case in runOnDoInExecution handles.
					mListener.onSuccess(payload.getTaskType());
				} else {
					mListener.onFailed(payload.getTaskType());
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "Post data error");
			}
		}
	}

	private BaseResponse doPush(PushRequest request) {
		// Stays null when objToJson or doPost throws, and runOnPostExecution then reports
		// onFailed.
		BaseResponse  response=null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("category/setpushcontidion", jsonStr,
					PushResponse.class);
		} catch (Exception e) {
			Log.e(TAG, "push exception.");
		}
		return response;
	}

	private BaseResponse doPushInfo(SetInfoRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("user/userpushset", jsonStr,
					SetInfoStream.class);
			// A null reply casts to null, so a post that yields no reply clears any earlier
			// mSetInfoStream. A reply that is not a SetInfoStream makes the cast throw and keeps
			// the old value, yet it is still returned for runOnPostExecution to judge.
			mSetInfoStream=(SetInfoStream) response;
		} catch (Exception e) {
			Log.e(TAG, "setinfo exception.");
		}
		return response;
	}

}
