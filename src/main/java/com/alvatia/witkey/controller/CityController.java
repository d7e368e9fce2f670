/*
 * Fetches city lists from two endpoints into one shared list: main/getcity for ACTION_CITY_LIST
 * and main/getchildcity for ACTION_CITY_ZI_LIST. execute wraps the action code and request in a
 * payload and starts an InnerAsyncTask. runOnDoInExecution picks doCity or doCityZi by code, and
 * each posts the serialized request and replaces mCityList. runOnPostExecution then reports
 * success or failure from the reply's type, and the caller reads the result through getmCityList.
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
import com.alvatia.witkey.model.city.CityRequest;
import com.alvatia.witkey.model.city.CityResponse;
import com.alvatia.witkey.model.city.CityStream;
import com.alvatia.witkey.model.city.CityZiRequest;

import java.util.ArrayList;
import java.util.List;

public class CityController {

	/**************************************************************************/
	/***************************** private constant ***************************/
	/**************************************************************************/
	private static final String TAG = CityController.class.getSimpleName();
	public static final int ACTION_CITY_LIST = 2;
	/**
	 * Must be sent with a CityZiRequest. Pairing it with a CityRequest, or ACTION_CITY_LIST with a
	 * CityZiRequest, makes the cast in runOnDoInExecution throw before any post, so no response is
	 * set for that task.
	 */
	public static final int ACTION_CITY_ZI_LIST = 5;

	/**************************************************************************/
	/****************************** private variable **************************/
	/**************************************************************************/
	private BaseActivity mActivity;
	/**
	 * Shared by both actions, so getmCityList returns whatever doCity or doCityZi last assigned,
	 * regardless of which action the caller asked about.
	 */
	private List<CityStream> mCityList;
	private BaseActivity.OnResultListener mListener;
	private int num;
	/**************************************************************************/
	/******************************* constructor function *********************/
	/**************************************************************************/

	public CityController(BaseActivity ace, BaseActivity.OnResultListener l) {
		mActivity = ace;
		mListener = l;	
	}

	/**************************************************************************/
	/******************************* get variable function ********************/
	/**************************************************************************/

	public List<CityStream> getmCityList() {
		return mCityList;
	}
	public int getNum() {
		return num;
	}
	
	/**************************************************************************/
	/****************************** public function ***************************/
	/**************************************************************************/

	public void execute(int actionType, BaseRequest request) {
		// The request is the single element of the payload's data array, and runOnDoInExecution
		// casts it back from getData()[0].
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
				case ACTION_CITY_LIST:
					payload.setResponse(doCity((CityRequest) payload
							.getData()[0]));
					break;
				case ACTION_CITY_ZI_LIST:
					payload.setResponse(doCityZi((CityZiRequest) payload
							.getData()[0]));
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
				switch (payload.getTaskType()) {
				case ACTION_CITY_LIST:				
					// Only a city response counts as success; a failed doCity reports onFailed.
					if (payload.getResponse() instanceof CityResponse) {
						mListener.onSuccess(ACTION_CITY_LIST);
					} else {
						mListener.onFailed(ACTION_CITY_LIST);
					}
					break;
				case ACTION_CITY_ZI_LIST:				
					// Same as above for doCityZi.
					if (payload.getResponse() instanceof CityResponse) {
						mListener.onSuccess(ACTION_CITY_ZI_LIST);
					} else {
						mListener.onFailed(ACTION_CITY_ZI_LIST);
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

	private BaseResponse doCity(CityRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("main/getcity", jsonStr,
					CityResponse.class);
			// Set before the cast so a null or non-CityResponse reply leaves an empty list rather
			// than stale entries. runOnPostExecution then sees that the reply is not a
			// CityResponse and calls onFailed.
			mCityList = new ArrayList<CityStream>();
			mCityList = ((CityResponse) response).getData();
		} catch (Exception e) {
			Log.e(TAG, "City exception.");
		}
		return response;
	}
	
	private BaseResponse doCityZi(CityZiRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("main/getchildcity", jsonStr,
					CityResponse.class);
			// Uses the same empty-list fallback as doCity and writes the same field. Once
			// objToJson has succeeded, this call replaces whatever list doCity stored, and that
			// list becomes empty if the post then fails.
			mCityList = new ArrayList<CityStream>();
			mCityList = ((CityResponse) response).getData();
		} catch (Exception e) {
			Log.e(TAG, "City exception.");
		}
		return response;
	}

}
