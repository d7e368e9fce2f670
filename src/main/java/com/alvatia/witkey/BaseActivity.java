/*
 * Every screen built on it first sets up Settings and the BaseApplication statics in onCreate,
 * then joins the open-screen list, and leaves that list again in onDestroy before the parent's
 * teardown. It also offers helpers the screens share: a toast, a grab rate limit, a notification
 * tone, the dialler and a toast for failed requests.
 */
package com.alvatia.witkey;

import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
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

	/** Shortest time between two grab attempts, in milliseconds. */
	private static final long GRAB_INTERVAL = 3000;
	/**
	 * Static, so one 3000 ms gap applies across all screens and outlives any single screen.
	 * Starting at 0 lets the first grab always pass.
	 */
	private static long lastGrabTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Settings.init(getApplicationContext());
		// Runs on every screen creation; it re-reads the screen width each time but sets the
		// folder, database and image cache only once.
		BaseApplication.init(this);
		BaseApplication.addActivity(this);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * True when the last grab was less than GRAB_INTERVAL ago (and says so); otherwise notes this grab's time.
	 */
	public boolean checkGrapInterval() {
		long now = System.currentTimeMillis();
		// Last grab at 10000 ms and now 12500 gives a gap of 2500 < 3000, so the grab is blocked
		// and lastGrabTime stays 10000; at 13000 the gap is 3000 and the grab passes. A blocked
		// attempt does not restart the wait.
		if (now - lastGrabTime < GRAB_INTERVAL) {
			showToast(getString(R.string.legacy_grab_too_often));
			return true;
		}
		lastGrabTime = now;
		return false;
	}

	/** Short notification tone: 1 for a grab, any other value for a message. */
	public void playSound(int type) {
		try {
			// ToneGenerator's constructor throws a RuntimeException when it cannot get audio
			// resources; catching it keeps a missing tone from crashing the screen. The volume is
			// 80 on its 0–100 scale, and the tone lasts 200 ms.
			ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
			tone.startTone(type == 1 ? ToneGenerator.TONE_PROP_ACK : ToneGenerator.TONE_PROP_BEEP, 200);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/** Opens the dialler with the number filled in. */
	public void contactByPhone(String phone) {
		// The number is appended as given; ACTION_DIAL only fills in the dialler, so no call
		// permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		startActivity(intent);
	}

	/** Failure of a request of com.alvatia.controller.OnResultListener: shows the server's message. */
	public void onFailed(int type, IResponse response) {
		// A null response or message shows nothing, and a screen that is finishing gets no toast.
		if (response != null && response.getMsg() != null && !isFinishing()) {
			Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Leaving the list before the parent's teardown keeps exitApp from finishing this screen a
		// second time.
		BaseApplication.removeActivity(this);
		super.onDestroy();
	}
}
