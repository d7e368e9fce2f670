/*
 * Fixes the order of a task. onPreExecute runs on the main thread, may show the dialog, and calls
 * runOnPreExecution; doInBackground passes the first payload to runOnDoInExecution; onPostExecute
 * closes the dialog and calls runOnPostExecution only if the screen is not finishing.
 */
package com.alvatia.witkey;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Background task of the older controllers: runs runOnDoInExecution off the main thread and hands the
 * payload to runOnPostExecution; with isShow "1" a progress dialog stays up meanwhile.
 */
public abstract class BaseAsyncTask extends AsyncTask<AsyncTaskPayload, Integer, AsyncTaskPayload> {
	protected BaseActivity mActivity;
	private String isShow;
	private ProgressDialog mDialog;

	public BaseAsyncTask(BaseActivity activity, String isShow) {
		this.mActivity = activity;
		this.isShow = isShow;
	}

	protected abstract void runOnPreExecution();

	protected abstract AsyncTaskPayload runOnDoInExecution(AsyncTaskPayload payload);

	protected abstract void runOnPostExecution(AsyncTaskPayload payload);

	@Override
	protected void onPreExecute() {
		if ("1".equals(isShow) && mActivity != null && !mActivity.isFinishing()) {
			mDialog = ProgressDialog.show(mActivity, null, mActivity.getString(R.string.legacy_loading), true, false);
		}
		runOnPreExecution();
	}

	@Override
	protected AsyncTaskPayload doInBackground(AsyncTaskPayload... params) {
		// Only params[0] is used: execute must get at least one payload, and any extra ones are
		// ignored.
		return runOnDoInExecution(params[0]);
	}

	@Override
	protected void onPostExecute(AsyncTaskPayload payload) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		// The dialog is closed before this check, so it goes away even when the result is dropped
		// for a finishing screen.
		if (mActivity != null && mActivity.isFinishing()) {
			return;
		}
		runOnPostExecution(payload);
	}
}
