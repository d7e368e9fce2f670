/*
 * Base activity that implements the network request callback: it shows a progress indicator when a
 * blocking request starts and hides it on success or failure. A failure whose result is the
 * network-error message becomes a retry dialog or a toast, and other failures may toast the
 * server's error text. Subclasses supply the progress UI, exit and log control. isBackHome is true
 * between onPause and onResume, and toasts are suppressed while it is set. On destroy the activity
 * hides any progress and removes itself from ZbjNetManager's callbacks.
 */
package com.alvatia.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.alvatia.OnMyClickListener;
import com.alvatia.log.Log;
import com.alvatia.net.ZbjNetManager;
import com.alvatia.net.ZbjRequestCallBack;
import com.alvatia.net.ZbjRequestHolder;
import com.alvatia.utils.StringUtils;
import com.telnoren.toolkit.ZbjToast;

public abstract class ZbjBaseActivity extends FragmentActivity implements
		ZbjRequestCallBack {

	/**
	 * Set in onPause and cleared in onResume; showTip checks it so no toast appears while the
	 * activity is paused.
	 */
	protected boolean isBackHome = false;
	
	/**
	 * Holds the hash code of the most recently started request.
	 */
	protected int action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected abstract void showLogControl();

	protected void onResume() {
		super.onResume();
		isBackHome = false;
	}

	protected void onPause() {
		super.onPause();
		isBackHome = true;
	}

	@Override
	protected void onDestroy() {
		// Progress is hidden before the activity unregisters from ZbjNetManager, so no indicator
		// outlives the activity.
		dismissProgress(null);
		ZbjNetManager.getInstance().removeRequestCallBack(this);
		super.onDestroy();
	}

	@Override
	public abstract void showProgress(ZbjRequestHolder requestHolder);

	@Override
	public abstract void dismissProgress(ZbjRequestHolder requestHolder);

	public abstract void exit();

	@Override
	public void onRequestStart(ZbjRequestHolder requestHolder) {
		// Only requests flagged block get the progress UI; non-blocking requests still update
		// action.
		action = requestHolder.hashCode();
		if (requestHolder.block) {
			showProgress(requestHolder);
		}
	}

	@Override
	public void onLoading(ZbjRequestHolder requestHolder) {
	}

	@Override
	public void onSuccess(ZbjRequestHolder requestHolder) {
		// A chained request keeps the progress visible, so it is dismissed only when nextRequest
		// is null, at the end of the chain.
		if (requestHolder.nextRequest == null) {
			dismissProgress(requestHolder);
		}

	}

	@Override
	public void retry(final ZbjRequestHolder requestHolder) {
	}

	/**
	 * Despite the name, returns false only when both Wi-Fi and mobile report neither connected nor
	 * connecting.
	 */
	public boolean checkHasWifi() {
		boolean wifiActive = true;
		try {
			ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			boolean wifi = con.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
			boolean internet = con.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE)
					.isConnectedOrConnecting();

			if (wifi == false && internet == false) {
				// Example: Wi-Fi off and mobile connecting gives true; both off gives false.
				wifiActive = false;
			}

		} catch (Exception e) {
		}
		return wifiActive;
	}
 
	@Override
	public void onFailure(final ZbjRequestHolder requestHolder) {
		// The match is on exact message text. The network-error case dismisses all progress by
		// passing null, and it reacts only if checkHasWifi confirms the device is offline.
		if (requestHolder.result.equals("网络出问题了，请检查网络")) {
			this.dismissProgress(null);
			if(!checkHasWifi()){
				if (requestHolder.retry) {// 界面能重试。1.无网络2.重试3.返回

					showAlertDialog(null, "网络出问题了，请检查网络", "重试", "检查网络",
							new OnMyClickListener() {// 重试
								@Override
								public void onClick(View view) {
									retry(requestHolder);
								}
							}, new OnMyClickListener() {// 检查网络
								@Override
								public void onClick(View view) {
									// 打开网络设置
									Intent intent = new Intent(
											Settings.ACTION_WIFI_SETTINGS);
									startActivity(intent);
								}
							});
				} else {
					showTip(requestHolder.result);
				}
			}
		} else if (requestHolder.result.equals("数据出问题了，请稍后重试")) {
			this.dismissProgress(requestHolder);

		} else {

			this.dismissProgress(requestHolder);
			// Result code 6 never produces a toast; otherwise a toast needs data, a non-empty
			// error message and isDataError() to be true.
			if (requestHolder.data != null && requestHolder.resultCode != 6
					&& !StringUtils.isEmpty(requestHolder.data.getZbjErrMsg())
					&& requestHolder.data.isDataError()) {
				showTip(requestHolder.data.getZbjErrMsg());
			}
		}
	}

	public void showTip(String tip) {
		if (!isBackHome) {
			ZbjToast.show(this, tip, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * The left listener is bound to the positive button and the right one to the negative button;
	 * either may be null, and both receive a null view.
	 */
	protected void showAlertDialog(String title, String content,
			String left_btn_name, String right_btn_name,
			final OnMyClickListener left, final OnMyClickListener right) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(content);

		builder.setPositiveButton(left_btn_name,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						if (null != left) {
							left.onClick(null);
						}
					}
				});

		builder.setNegativeButton(right_btn_name,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						if (null != right) {
							right.onClick(null);
						}
					}
				});
		// Any exception from show() is logged at debug level and swallowed, so a failing dialog
		// does not crash the caller.
		try {
			builder.show();
		} catch (Exception e) {
			Log.d("----showAlertDialog----",e.getLocalizedMessage());
		}
	}

	

}
