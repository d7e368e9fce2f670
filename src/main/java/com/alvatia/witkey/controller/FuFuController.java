/*
 * Loads conversation history and unread-message data from two endpoints given as absolute URLs
 * rather than relative paths. execute clears the request's dk value, wraps the request with the
 * action code in a payload and starts an InnerAsyncTask. runOnDoInExecution sends code 27 to doFu
 * and code 28 to doFuUnRead, and each posts the serialized request and stores the returned list.
 * runOnPostExecution then tells the listener the outcome, and the caller reads the lists through
 * the two getters.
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
import com.alvatia.witkey.model.fufu.WebIMConversationRequest;
import com.alvatia.witkey.model.fufu.WebIMConversationResponse;
import com.alvatia.witkey.model.fufu.WebIMStream;
import com.alvatia.witkey.model.fufu.WebUNConversationRequest;
import com.alvatia.witkey.model.fufu.WebUNConversationResponse;
import com.alvatia.witkey.model.fufu.WebUnStream;

import java.util.ArrayList;
import java.util.List;

public class FuFuController {

	/**************************************************************************/
	/***************************** private constant ***************************/
	/**************************************************************************/
	private static final String TAG = FuFuController.class.getSimpleName();

	/**************************************************************************/
	/****************************** private variable **************************/
	/**************************************************************************/
	private List<WebIMStream> mWebIMList;
	/**
	 * Only doFuUnRead (task 28) fills this list and only doFu (task 27) fills mWebIMList, so each
	 * getter reflects its own task and the two tasks do not overwrite each other's data.
	 */
	private List<WebUnStream> mWebUnList;
	private BaseActivity mActivity;
	private BaseActivity.OnResultListener mListener;

	/**************************************************************************/
	/******************************* constructor function *********************/
	/**************************************************************************/

	public FuFuController(BaseActivity ace, BaseActivity.OnResultListener l) {
		mActivity = ace;
		mListener = l;
	}

	/**************************************************************************/
	/******************************* get variable function ********************/
	/**************************************************************************/

	public List<WebUnStream> getmWebUnList() {
		return mWebUnList;
	}

	public List<WebIMStream> getmWebIMList() {
		return mWebIMList;
	}

	/**************************************************************************/
	/****************************** public function ***************************/
	/**************************************************************************/

	public void execute(int actionType, BaseRequest request) {
		// This changes the caller's own request object, which keeps a null dk after the call; doFu
		// or doFuUnRead then serializes it with dk null.
		request.setDk(null);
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
				case 27:
					/***************** conversation history ********************/
					payload.setResponse(doFu((WebIMConversationRequest) payload
							.getData()[0]));
					break;
				case 28:
					/***************** unread messages ********************/
					payload.setResponse(doFuUnRead((WebUNConversationRequest) payload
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
				case 27:

					// Only a history reply counts as success; a failed fetch reports onFailed.
					if (payload.getResponse() instanceof WebIMConversationResponse) {
						mListener.onSuccess(payload.getTaskType());
					} else {
						mListener.onFailed(payload.getTaskType());
					}

					break;
				case 28:

					// Fires whether or not the fetch succeeded: a failed fetch leaves an empty
					// mWebUnList, and the listener goes on to load the history without unread counts.
					mListener.onSuccess(payload.getTaskType());

					break;
				default:
					break;
				}
			} catch (Exception e) {
				Log.e(TAG, "Post data error");
			}
		}
	}

	private BaseResponse doFu(WebIMConversationRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			// The paging values go into the path as well as the JSON body. For example, offset 40
			// and pagesize 20 give a URL ending in /conversation/40/20.
			response = NetworkHelper
					.doPost("http://203.0.113.10:8197/api/history/conversation/"
							+ request.getOffset()
							+ "/"
							+ request.getPagesize(), jsonStr,
							WebIMConversationResponse.class);

			// An empty list is set first so that a null reply, whose getData call throws, leaves
			// an empty history. If getData itself returns null, the size call below throws and
			// mWebIMList stays null.
			mWebIMList = new ArrayList<WebIMStream>();
			mWebIMList = ((WebIMConversationResponse) response).getData();
			// Sets total to 0 on every returned conversation. For example, three items parsed with
			// totals 2, 0 and 5 all end up with 0.
			for (int i = 0; i < mWebIMList.size(); i++) {
				mWebIMList.get(i).setTotal(0);
			}
		} catch (Exception e) {
			Log.e(TAG, "WebIM exception.");
		}
		return response;
	}

	private BaseResponse doFuUnRead(WebUNConversationRequest request) {
		BaseResponse response = null;
		try {
			String jsonStr = JSONHelper.objToJson(request);
			response = NetworkHelper.doPost(
					"http://203.0.113.10:8197/api/message/unread", jsonStr,
					WebUNConversationResponse.class);
			// An empty list is set before the cast so that a null or differently typed reply gives
			// an empty list instead of the previous unread data.
			mWebUnList = new ArrayList<WebUnStream>();
			mWebUnList = ((WebUNConversationResponse) response).getData();
		} catch (Exception e) {
			Log.e(TAG, "WebUn exception.");
		}
		// Unlike doFu, nothing here passes over the items, so each unread entry keeps the values
		// parsed from the reply.
		return response;
	}

}
