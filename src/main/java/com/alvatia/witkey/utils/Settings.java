/*
 * Static helpers that take a Context, make sure the shared settings store is initialised with the
 * application context, and then delegate each switch to it. Only the legacy user is written here
 * directly. It is stored as a Base64 string of the Java-serialised UserInfo under its own key. The
 * store's class has the same simple name, so it is always written with its full package name.
 */
package com.alvatia.witkey.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvatia.utils.Base64;
import com.alvatia.witkey.model.user.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

/**
 * Settings of the older screens, each call given the Context: the switches go to the app's settings
 * store (com.alvatia.utils.Settings), the legacy user is kept there serialised.
 */
public class Settings {
	private static final String LEGACY_USER = "legacy_user_info";

	private static SharedPreferences preferences(Context context) {
		// Called before every access so that the store's preferences field is set up. The
		// application context is passed in place of the caller's context.
		com.alvatia.utils.Settings.init(context.getApplicationContext());
		return com.alvatia.utils.Settings.preferences;
	}

	public static void saveUserInfo(Context context, UserInfo userInfo) {
		SharedPreferences.Editor editor = preferences(context).edit();
		if (userInfo == null) {
			// Putting null is treated by SharedPreferences as removing the key.
			editor.putString(LEGACY_USER, null);
		} else {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(userInfo);
				oos.close();
				editor.putString(LEGACY_USER, Base64.encodeBytes(baos.toByteArray()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		editor.commit();
	}

	public static boolean getIsRemindUpdate(Context context) {
		// The return value is not used; the call is made only for its init step.
		preferences(context);
		return com.alvatia.utils.Settings.getIsRemindUpdate();
	}

	public static void setIsRemindUpdate(Context context, boolean b) {
		preferences(context);
		com.alvatia.utils.Settings.setIsRemindUpdate(b);
	}

	public static boolean getIsOpen(Context context) {
		preferences(context);
		return com.alvatia.utils.Settings.getIsOpen();
	}

	public static void setIsOpen(Context context, boolean b) {
		preferences(context);
		com.alvatia.utils.Settings.setIsOpen(b);
	}

	public static void setIsRemindShake(Context context, boolean b) {
		preferences(context);
		com.alvatia.utils.Settings.setIsRemindShake(b);
	}
}
