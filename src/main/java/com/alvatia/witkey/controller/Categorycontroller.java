/*
 * Fetches a category list from category/basefristcategory and holds it for the caller. execute
 * packs the action code and request into a payload and runs an InnerAsyncTask. Its
 * runOnDoInExecution hands the CategoryRequest to doCategory, which posts it and stores the
 * returned list in mCategoryList. runOnPostExecution then calls onSuccess, and the caller reads
 * the list through getmCategoryList. Errors are logged under TAG, not thrown to the caller.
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
import com.alvatia.witkey.model.category.CategoryRequest;
import com.alvatia.witkey.model.category.CategoryResponse;
import com.alvatia.witkey.model.category.CategoryStream;

import java.util.ArrayList;
import java.util.List;

public class Categorycontroller {

	/**************************************************************************/
	/***************************** private constant ***************************/
	/**************************************************************************/
	private static final String TAG = Categorycontroller.class.getSimpleName();
	/**
	 * The only code runOnDoInExecution and runOnPostExecution handle. With any other code no post
	 * is made and no listener method is called.
	 */
	public static final int ACTION_CATEGORY_LIST = 1;

	/**************************************************************************/
	/****************************** private variable **************************/
	/**************************************************************************/
	private BaseActivity mActivity;
	private List<CategoryStream> mCategoryList;
	private BaseActivity.OnResultListener mListener;
	private int num;

	/**************************************************************************/
	/******************************* constructor function *********************/
	/**************************************************************************/

	public Categorycontroller(BaseActivity ace, BaseActivity.OnResultListener l) {
		mActivity = ace;
		mListener = l;
	}

	/**************************************************************************/
	/******************************* get variable function ********************/
	/**************************************************************************/

	public List<CategoryStream> getmCategoryList() {
		return mCategoryList;
	}
	public int getNum() {
		return num;
	}
	
	/**************************************************************************/
	/****************************** public function ***************************/
	/**************************************************************************/

	public void execute(int actionType, BaseRequest request) {
		// The request's getHasProcessDialog string is handed to the task constructor as isShow, so
		// each request carries the dialog setting the base task is built with.
		AsyncTaskPayload payLoad = new AsyncTaskPayload(actionType, new Object[] { request });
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
				case ACTION_CATEGORY_LIST:
					payload.setResponse(doCategory((CategoryRequest) payload
							.getData()[0]));
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Also reached when the request is not a CategoryRequest and the cast throws; the
				// payload is still returned, with no response set and no post made.
				Log.e(TAG, "Post data error");
			}

			return payload;
		}

		@Override
		protected void runOnPostExecution(AsyncTaskPayload payload) {
			try {
				switch (payload.getTaskType()) {
				case ACTION_CATEGORY_LIST:

					// Called for every ACTION_CATEGORY_LIST task whatever doCategory returned, so
					// a failed post still reaches onSuccess, with mCategoryList left as doCategory
					// describes.
					mListener.onSuccess(ACTION_CATEGORY_LIST);

					break;
				default:
					break;
				}
			} catch (Exception e) {
				Log.e(TAG, "Post data error");
			}
		}
	}

	private BaseResponse doCategory(CategoryRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost("category/basefristcategory",
					jsonStr, CategoryResponse.class);
			// Assigned before the cast so that a null reply (whose getData call throws) or a reply
			// of another type (whose cast throws) leaves an empty list instead of stale data. If
			// objToJson or doPost throws first, the previous list stays.
			mCategoryList = new ArrayList<CategoryStream>();
			mCategoryList = ((CategoryResponse) response).getData();
		} catch (Exception e) {
			Log.e(TAG, "Login exception.");
		}
		return response;
	}

}
