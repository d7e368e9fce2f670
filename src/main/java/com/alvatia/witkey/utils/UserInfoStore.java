/*
 * Static helpers over the shared settings store. The user, name, password and flags are read
 * through Settings, while the token and the last-read task id are kept directly in its preferences
 * under their own keys. When the token's own key is empty, the token is read back from the stored
 * user instead.
 */
package com.alvatia.witkey.utils;

import android.content.SharedPreferences;

import com.alvatia.model.user.UserInfo;
import com.alvatia.utils.Settings;

/**
 * The signed-in user of the older screens, kept in the app's settings store (Settings.init must have run):
 * the user and the name/password through Settings, plus the token and the id of the last task read.
 */
public class UserInfoStore {
	private static final String TOKEN = "legacy_token";
	private static final String READ_TASK_ID = "legacy_read_task_id";

	public static UserInfo loadUserInfo() {
		return Settings.loadUserInfo();
	}

	/** Saves the user and its token; null forgets both. */
	public static void saveUserInfo(UserInfo userInfo) {
		Settings.saveUserInfo(userInfo);
		// A null user stores an empty token. getToken treats that as missing and falls back to the
		// stored user.
		saveToken(userInfo == null ? "" : userInfo.getToken());
	}

	public static String getToken() {
		String token = Settings.preferences.getString(TOKEN, null);
		// Empty and missing are treated alike: the token then comes from the stored user, or is
		// null when no user is stored.
		if (token == null || token.length() == 0) {
			UserInfo user = loadUserInfo();
			return user == null ? null : user.getToken();
		}
		return token;
	}

	public static void saveToken(String token) {
		SharedPreferences.Editor editor = Settings.preferences.edit();
		editor.putString(TOKEN, token);
		editor.commit();
	}

	public static String getUserName() {
		return Settings.getUserName();
	}

	public static String getMyPwd() {
		return Settings.getMyPwd();
	}

	public static String getFuFuUser() {
		return Settings.getFuFuUser();
	}

	public static boolean isMainOpen() {
		return Settings.isMainOpen();
	}

	public static void saveReadTaskId(String taskId) {
		SharedPreferences.Editor editor = Settings.preferences.edit();
		editor.putString(READ_TASK_ID, taskId);
		editor.commit();
	}

	public static boolean isTaskRead(String taskId) {
		// Only one id is kept, so a task counts as read only while it is the last one saved. A
		// null id never counts as read.
		return taskId != null && taskId.equals(Settings.preferences.getString(READ_TASK_ID, ""));
	}
}
