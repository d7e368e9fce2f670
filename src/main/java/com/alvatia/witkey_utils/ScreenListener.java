/*
 * Turns the system's screen-on, screen-off and user-present broadcasts into calls on a single
 * ScreenStateListener. begin stores the listener, registers the inner receiver on the given
 * Context and reports the current state right away. unregisterListener undoes the registration.
 */
package com.alvatia.witkey_utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 监听亮屏、锁屏与解锁
 */
public class ScreenListener {

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}

	private final Context context;
	private final ScreenBroadcastReceiver receiver = new ScreenBroadcastReceiver();
	/**
	 * Read by the receiver; onReceive ignores broadcasts while this is null.
	 */
	private ScreenStateListener listener;

	public ScreenListener(Context context) {
		this.context = context;
	}

	/**
	 * 开始监听，并立即按当前屏幕状态回调一次
	 */
	public void begin(ScreenStateListener listener) {
		this.listener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// Registration and unregistration both use this one Context, so begin and
		// unregisterListener have to be called on the same instance.
		context.registerReceiver(receiver, filter);
		PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A missing power service is treated as screen on; otherwise isInteractive decides which
		// callback runs.
		if (manager == null || manager.isInteractive()) {
			listener.onScreenOn();
		} else {
			listener.onScreenOff();
		}
	}

	public void unregisterListener() {
		try {
			// This throws IllegalArgumentException when the receiver isn't registered, for example
			// on a second call or a call before begin; that exception is swallowed.
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// 未开始监听
		}
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (listener == null) {
				return;
			}
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				// Only the three actions in the filter arrive here; any other action is ignored.
				listener.onUserPresent();
			}
		}
	}
}
