/*
 * Fetches an evaluation list from the evaluation/getmyevallist endpoint and keeps the result for
 * the caller to read. execute wraps the action code and request in a payload and starts an
 * InnerAsyncTask. Its runOnDoInExecution hands the request to doAssess, which serializes and posts
 * it, then stores the list in mAssessList and the count in num. runOnPostExecution then calls the
 * listener's onSuccess, and the caller reads the stored data through getmAssessList and getNum.
 */
package com.alvatia.witkey.controller;

import com.alvatia.witkey.AsyncTaskPayload;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.BaseAsyncTask;
import com.alvatia.net.BaseRequest;
import com.alvatia.net.BaseResponse;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.common.NetworkHelper;
import com.alvatia.witkey.model.assess.AssessRequest;
import com.alvatia.witkey.model.assess.AssessResponse;
import com.alvatia.witkey.model.assess.AssessStream;
import com.alvatia.witkey.model.assess.NumStream;

import java.util.ArrayList;
import java.util.List;

public class AssessController {

	/**************************************************************************/
	/***************************** private constant ***************************/
	/**************************************************************************/
	private static final String TAG = MyHireController.class.getSimpleName();
	/**
	 * The only code either task method has a case for. With any other code the payload's response
	 * is never set and no listener method is called. The value is matched only inside this
	 * controller, so it may equal codes that other controllers use.
	 */
	public static final int ACTION_ASSESS_LIST = 4;

	/**************************************************************************/
	/****************************** private variable **************************/
	/**************************************************************************/
	private BaseActivity mActivity;
	private List<AssessStream> mAssessList;
	private BaseActivity.OnResultListener mListener;
	private NumStream num;
	/**************************************************************************/
	/******************************* constructor function *********************/
	/**************************************************************************/
	public AssessController(BaseActivity ace, BaseActivity.OnResultListener l) {
		mActivity = ace;
		mListener = l;	
	}

	/**************************************************************************/
	/******************************* get variable function ********************/
	/**************************************************************************/
	public List<AssessStream> getmAssessList() {
		return mAssessList;
	}

	public NumStream getNum() {
		return num;
	}
	
	
	/**************************************************************************/
	/****************************** public function ***************************/
	/**************************************************************************/

	public void execute(int actionType, BaseRequest request) {
		// The request is the payload's only data element and is read back as getData()[0] and cast
		// to AssessRequest. Passing another request type with ACTION_ASSESS_LIST makes that cast
		// throw, so nothing is posted, yet the task still reports success.
		AsyncTaskPayload payLoad = new AsyncTaskPayload(actionType,
				new Object[] { request });
		new InnerAsyncTask(mActivity, request.getHasProcessDialog()).execute(payLoad);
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
				case ACTION_ASSESS_LIST:
					payload.setResponse(doAssess((AssessRequest) payload
							.getData()[0]));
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
				switch (payload.getTaskType()) {
				case ACTION_ASSESS_LIST:
					// Runs for every ACTION_ASSESS_LIST task, including ones whose post failed, so
					// here success only means the task ended; after a failure mAssessList is empty
					// and num keeps its old value.
					mListener.onSuccess(ACTION_ASSESS_LIST);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private BaseResponse doAssess(AssessRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("evaluation/getmyevallist",
					jsonStr, AssessResponse.class);
			// Set before the response check so that a null reply, or one whose cast to
			// AssessResponse throws, leaves an empty list rather than the previous fetch's data;
			// num is not reset in those cases.
			mAssessList = new ArrayList<AssessStream>();
			if (response != null) {
				mAssessList = ((AssessResponse) response).getData();
				num=((AssessResponse)response).getNum();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
