/*
 * Resolves a route path to an activity launch. It looks the class up in ActivityRegistry, adds
 * optional extras and starts the activity, for result when a request code is given.
 */
package com.telnoren.finance.wallet.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telnoren.toolkit.ZbjToast;

import java.util.LinkedList;
import java.util.List;

public class WalletRouter {
	
	private static WalletRouter instance = null;

	private WalletRouter() {
	}

	public static WalletRouter getInstance() {
		if (instance == null) {
			synchronized (WalletRouter.class) {
				if (instance == null) {
					instance = new WalletRouter();
				}
			}
		}
		return instance;
	}
	/**
	 * 导航
	 */
	public void navigate(Context context, String path) {
		navigate(context, path, null);
	}
	
	public void navigate(Context context, String path, Bundle bundle) {
		// -1 means no result is wanted, so the shorter overloads always end in startActivity.
		navigate(context, path, bundle, -1);
	}

	public void navigate(Context context, String path, Bundle bundle, int requestCode) {
		// An unregistered path with a non-null context shows a maintenance toast instead of
		// launching anything.
		if (ActivityRegistry.activityMap.containsKey(path) || context == null) {
			// Any exception while building or starting the intent is swallowed, so a failed launch
			// shows nothing.
			try {
				Class<? extends Activity> cls = ActivityRegistry.activityMap.get(path);
				Intent intent = new Intent(context,cls);
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				
				// Uses startActivityForResult only when requestCode is 0 or more and the context
				// is a FragmentActivity. For example, 1010 from BankCardActivity comes back to its
				// onActivityResult, while a non-activity context falls back to startActivity.
				if (requestCode > -1 && context instanceof FragmentActivity) {
					((FragmentActivity)context).startActivityForResult(intent, requestCode);
				}
				else {
					context.startActivity(intent);
				}
			} catch (Exception e) {
			}
		}
		else {
			ZbjToast.show(context, "很抱歉，该功能正常升级维护中，请先去网站使用。");
		}
	}

	/**
	 * Activity堆栈
	 */
	private List<Activity> activityStack = new LinkedList<Activity>();

}
