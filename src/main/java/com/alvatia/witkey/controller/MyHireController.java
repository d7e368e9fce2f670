/*
 * Fetches two lists: buy/GetMyBuyList for task 4 and task/myworksublist for task 5, each with a
 * count kept in one shared field. execute wraps the task code and request in a payload and starts
 * an InnerAsyncTask. runOnDoInExecution sends the request to doMyHire or doMyJoin by code, and
 * each posts the serialized request and stores its list and the reply's num. runOnPostExecution
 * then calls onSuccess, and the caller reads the results through the getters.
 */
package com.alvatia.witkey.controller;

import com.alvatia.witkey.AsyncTaskPayload;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.BaseAsyncTask;
import com.alvatia.net.BaseRequest;
import com.alvatia.net.BaseResponse;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.common.NetworkHelper;
import com.alvatia.witkey.model.myhire.MyHireListResponse;
import com.alvatia.witkey.model.myhire.MyHireRequest;
import com.alvatia.witkey.model.myhire.MyHireStream;
import com.alvatia.witkey.model.myjoin.MyJoinRequest;
import com.alvatia.witkey.model.myjoin.MyJoinResponse;
import com.alvatia.witkey.model.myjoin.MyJoinStream;

import java.util.ArrayList;
import java.util.List;

public class MyHireController {
	/**************************************************************************/
	/***************************** private constant ***************************/
	/**************************************************************************/
	private static final String TAG = MyHireController.class.getSimpleName();

	/**************************************************************************/
	/****************************** private variable **************************/
	/**************************************************************************/
	private BaseActivity mActivity;
	private MyHireStream mMyHireStream;
	private List<MyHireStream> mMyHireList;
	private List<MyJoinStream> mMyJoinList;
	private BaseActivity.OnResultListener mListener;
	/**
	 * Both doMyHire and doMyJoin overwrite this, so getNum returns the count from whichever one
	 * last got a reply of its expected type. For example, 12 from the task 4 list followed by 3
	 * from the task 5 list leaves 3.
	 */
	private int num;
	/**************************************************************************/
	/******************************* constructor function *********************/
	/**************************************************************************/
	public MyHireController(BaseActivity ace, BaseActivity.OnResultListener l) {
		mActivity = ace;
		mListener = l;
	}

	/**************************************************************************/
	/******************************* get variable function ********************/
	/**************************************************************************/
	public MyHireStream getMyHireStream() {
		return mMyHireStream;
	}

	public List<MyHireStream> getMyHireList() {
		return mMyHireList;
	}

	public List<MyJoinStream> getMyJoinList() {
		return mMyJoinList;
	}
	public int getNum() {
		return num;
	}
	
	/**************************************************************************/
	/****************************** public function ***************************/
	/**************************************************************************/

	public void execute(int actionType, BaseRequest request) {
		// Task codes here are plain numbers with no constants declared in this class. Code 4 must
		// come with a MyHireRequest and code 5 with a MyJoinRequest, or the cast in
		// runOnDoInExecution throws and nothing is posted.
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
				case 4:
					/*****************我的雇佣列表********************/
					payload.setResponse(doMyHire((MyHireRequest) payload
							.getData()[0]));
					break;
				case 5:
					payload.setResponse(doMyJoin((MyJoinRequest) payload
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
				// Called for every task code, including unknown ones and tasks whose post failed,
				// so onSuccess only signals that the task ended; the lists and num may then be
				// empty or unchanged.
				mListener.onSuccess(payload.getTaskType());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private BaseResponse doMyHire(MyHireRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("buy/GetMyBuyList", jsonStr,
					MyHireListResponse.class);
			// Reset before the cast so that a null or wrongly typed reply leaves an empty list.
			// num is read after getData, so in that case num keeps the count from the previous
			// fetch.
			mMyHireList = new ArrayList<MyHireStream>();
			mMyHireList = ((MyHireListResponse) response).getData();
			num=((MyHireListResponse)response).getNum();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;

	}

	private BaseResponse doMyJoin(MyJoinRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("task/myworksublist", jsonStr,
					MyJoinResponse.class);
			// Uses the same fallback as doMyHire on its own list, but writes the same num, so this
			// fetch replaces any count doMyHire stored.
			mMyJoinList = new ArrayList<MyJoinStream>();
			mMyJoinList = ((MyJoinResponse) response).getData();
			num=((MyJoinResponse)response).getNum();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
