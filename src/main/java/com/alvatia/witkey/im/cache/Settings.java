/*
 * Static holder for the app's private SharedPreferences and Resources. init must run before the
 * first-init accessors, which read preferences directly.
 */
package com.alvatia.witkey.im.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.alvatia.config.BaseSettings;

public class Settings {
	public static SharedPreferences preferences;
	public static Resources resources;
	public static boolean isFirstInit = false;
	
	/**
	 * Only the first call sets BaseSettings.APP and opens the preferences file. Later calls with
	 * another app name change neither.
	 */
	public static void init(Context context, String app) {
		if (preferences == null) {
			BaseSettings.APP = app;
			preferences = context.getSharedPreferences(BaseSettings.APP, Context.MODE_PRIVATE);
		}
		if (resources == null) {
			resources = context.getResources();
		}
	}

	public static boolean isIsFirstInit() {
		return preferences.getBoolean("isFirstInit", false);
	}

	public static void setIsFirstInit(boolean isFirstInit) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstInit", isFirstInit);
		// apply writes to disk asynchronously; the new value is visible to readers of preferences
		// at once.
		editor.apply();
	}

}
