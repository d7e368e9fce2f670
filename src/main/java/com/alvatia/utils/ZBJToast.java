/*
 * Shows one shared toast at a time, swapping in new text when it is still on screen, and hides it
 * with a runnable posted on a handler. Each new message removes the pending hide and posts it
 * again, so the timer restarts from the latest message.
 */
package com.alvatia.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ZBJToast {
	/**
	 * Created when the class loads, bound to that thread's looper, so the class must first be used
	 * on a thread with a looper, normally the main thread.
	 */
	private static Handler handler = new Handler();
	private static Toast toast;
	public static final int LENGTH_SHORT = 0;
	public static final int LENGTH_LONG = 1;
	private static Runnable run = new Runnable() {
		@Override
		public void run() {
			toast.cancel();
			toast = null;
		}
	};

	private static void toast(Context ctx, CharSequence msg, int duration) {
		if (null != msg) {
			handler.removeCallbacks(run);
			// Any duration other than the two constants gets 1000 ms.
			int t = 1000;
			switch (duration) {
			case LENGTH_SHORT:
				t = 2000;
				break;
			case LENGTH_LONG:
				t = 3000;
				break;
			default:
				break;
			}
			if (null != toast) {
				// A reused toast keeps the context it was created with; only its text changes.
				toast.setText(msg);
			} else {
				toast = Toast.makeText(ctx, msg, t);
			}
			// This delay, not the toast's own duration, decides when the runnable cancels and
			// drops the shared toast.
			handler.postDelayed(run, t);
			toast.show();
		}
	}

	public static void show(Context ctx, CharSequence msg, int duration) throws NullPointerException {
		if (null != ctx) {
			toast(ctx, msg, duration);
		}
	}

	public static void show(Context ctx, int resId, int duration) {
		if (null != ctx) {
			toast(ctx, ctx.getResources().getString(resId), duration);
		}
	}

	public static void show(Context ctx, CharSequence msg) {
		if (null != ctx) {
			toast(ctx, msg, LENGTH_SHORT);
		}
	}
}
