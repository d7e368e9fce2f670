package com.alvatia.witkey;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import android.widget.Toast;

import com.alvatia.net.IResponse;
import com.alvatia.utils.Settings;

/**
 * Base of the older screens: sets the legacy app-wide state from the first screen and keeps the list
 * of open screens that BaseApplication.exitApp closes.
 */
public class BaseActivity extends FragmentActivity {

	/** Outcome of a controller action; the code tells which action ended. */
	public interface OnResultListener {
		public void onSuccess(int actionType);

		public void onFailed(int actionType);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Settings.init(getApplicationContext());
		BaseApplication.init(this);
		BaseApplication.addActivity(this);
	}

	/** Failure of a request of com.alvatia.controller.OnResultListener: shows the server's message. */
	public void onFailed(int type, IResponse response) {
		if (response != null && response.getZbjErrMsg() != null && !isFinishing()) {
			Toast.makeText(this, response.getZbjErrMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		BaseApplication.removeActivity(this);
		super.onDestroy();
	}
}
