/*
 * Submits feedback by posting a FeedBackRequest to main/addfeedback and tells the listener whether
 * it went through. execute wraps the action code and request in a payload and starts an
 * InnerAsyncTask. runOnDoInExecution calls doFeedBack, which returns the parsed reply without
 * storing it. runOnPostExecution then turns the reply's type into onSuccess or onFailed. No result
 * data is kept on the controller.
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
import com.alvatia.witkey.model.assess.AssessResponse;
import com.alvatia.witkey.model.feedback.FeedBackRequest;

public class FeedBackController {

	/**************************************************************************/
	/***************************** private constant ***************************/
	/**************************************************************************/
	private static final String TAG = FeedBackController.class.getSimpleName();
	/**
	 * The only code with a case in either task method. Any other code makes no post and triggers
	 * no listener call.
	 */
	public static final int ACTION_FEEDBACK = 3;

	/**************************************************************************/
	/****************************** private variable **************************/
	/**************************************************************************/
	private BaseActivity mActivity;

	private BaseActivity.OnResultListener mListener;

	/**************************************************************************/
	/******************************* constructor function *********************/
	/**************************************************************************/

	public FeedBackController(BaseActivity ace, BaseActivity.OnResultListener l) {
		mActivity = ace;
		mListener = l;
	}

	/**************************************************************************/
	/****************************** public function ***************************/
	/**************************************************************************/

	public void execute(int actionType, BaseRequest request) {
		AsyncTaskPayload payLoad = new AsyncTaskPayload(actionType,
				new Object[] { request });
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
				case ACTION_FEEDBACK:
					payload.setResponse(doFeedBack((FeedBackRequest) payload
							.getData()[0]));
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Also reached when the request is not a FeedBackRequest and the cast throws; then
				// no post is made and no response is set.
				Log.e(TAG, "Post data error");
			}

			return payload;
		}

		@Override
		protected void runOnPostExecution(AsyncTaskPayload payload) {
			try {
				switch (payload.getTaskType()) {
				case ACTION_FEEDBACK:

					// Only the feedback reply counts as success; a failed post reports onFailed.
					if (payload.getResponse() instanceof AssessResponse) {
						mListener.onSuccess(ACTION_FEEDBACK);
					} else {
						mListener.onFailed(ACTION_FEEDBACK);
					}

					break;
				default:
					break;
				}
			} catch (Exception e) {
				Log.e(TAG, "Post data error");
			}
		}
	}

	private BaseResponse doFeedBack(FeedBackRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			// The reply is parsed as AssessResponse, the same type runOnPostExecution checks for,
			// so changing one without the other would turn every reply into onFailed.
			response = NetworkHelper.doPost("main/addfeedback", jsonStr,
					AssessResponse.class);
		} catch (Exception e) {
			Log.e(TAG, "Login exception.");
		}
		// Null when serializing or posting throws, and runOnPostExecution reports that as onFailed
		// because null is not an AssessResponse.
		return response;
	}

}
