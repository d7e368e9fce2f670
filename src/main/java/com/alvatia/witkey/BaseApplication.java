/*
 * Holds process-wide statics for the older screens. They live until the process ends and are never
 * saved, so after a restart they stay empty until a BaseActivity runs init again. init fills the
 * context, screen width, file folder, database and image cache; addActivity and removeActivity
 * keep the open-screen list that exitApp closes.
 */
package com.alvatia.witkey;

import android.app.Activity;
import android.content.Context;

import com.alvatia.cache.ZBJImageCache;
import com.alvatia.witkey.db.MainDao;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state of the older screens. Not an Application: the shell's Application runs the program;
 * BaseActivity and the legacy main screen set these statics when they start.
 */
public class BaseApplication {
	public static Context appContext;
	public static int screenWidth;
	/**
	 * Always a copy of screenWidth, set alongside it in init.
	 */
	public static int WIDTH;
	public static String SD_DIR;
	public static int loginFrom;
	public static boolean isTestModeOn;
	public static boolean isLoggedInCheckEnabled;
	public static boolean isFirstRun;
	public static boolean isPushEnabled;
	public static boolean isDebugFlagOn;
	public static boolean needRefresh;
	public static String prefsName = "witkey_legacy";
	public static MainDao sDB;
	public static String sIMEI = "";
	public static String sDeviceKey = "";
	/** Name of the page the legacy main screen shows now. */
	public static String currentPage;
	private static final List<Activity> activities = new ArrayList<Activity>();
	private static boolean imageCacheReady;

	/**
	 * Takes the screen size, the app's file folder and the database from the first screen that starts,
	 * and readies the picture cache the older screens load images through.
	 */
	public static void init(Activity activity) {
		appContext = activity.getApplicationContext();
		screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		WIDTH = screenWidth;
		// Set only once, so later calls keep the first value; it ends in a slash so a file name
		// can be appended directly.
		if (SD_DIR == null) {
			SD_DIR = appContext.getFilesDir().getAbsolutePath() + "/";
		}
		if (sDB == null) {
			sDB = MainDao.getInstance(appContext);
		}
		if (!imageCacheReady) {
			ZBJImageCache.getInstance().init(appContext);
			imageCacheReady = true;
		}
	}

	public static void addActivity(Activity activity) {
		// The contains check keeps each screen in the list once even if it is added twice.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every legacy screen still open. */
	public static void exitApp() {
		// Loops over a copy so that changes to the list while screens finish cannot disturb the
		// loop; the clear below empties the list at once, even though each screen's onDestroy runs
		// later.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	public static void onPageChanged(String page) {
		currentPage = page;
	}
}
