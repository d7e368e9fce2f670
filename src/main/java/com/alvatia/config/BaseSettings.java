/*
 * Static wrapper around one private SharedPreferences file, named by the app string given to init.
 * It holds a schema version, the last launch versionCode, a restart time and an environment id.
 * init must run first, because every getter and setter reads the static preferences field. Later
 * init calls are ignored once that field is set. On the first init the stored schema version is
 * checked against VERSION, and the file is wiped if they differ.
 */
package com.alvatia.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置参数
 */
public class BaseSettings {

	public final static String TAG = BaseSettings.class.getSimpleName();
	public static SharedPreferences preferences;
	public static String APP;
	public static final String RESTART_TIME = "restart_time";

	public static final String LAST_VERSION_CODE = "version_code";

	public static final String ENV = "env";

	public static final String VER = "ver";

	/**
	 * 默认保存版本号,当提升版本号的时候，数据就会被清空
	 */
	public final static int VERSION = 1;

	/**
	 * 设置默认版本
	 */
	public static void saveVersion(int version) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("ver", VERSION);
		editor.commit();
	}

	/**
	 * 获取保存的默认版本号
	 */
	public static int getVer() {

		return preferences.getInt("ver", 0);
	}

	/**
	 * 初始化
	 */
	public static void init(Context applicationContext, String app) {
		if (preferences == null) {
			APP = app;
			preferences = applicationContext.getSharedPreferences(APP,
					Context.MODE_PRIVATE);
			checkVersion();
		}
	}

	/**
	 * 检查版本号
	 */
	private static void checkVersion() {
		// With VERSION at 1, a missing entry (read as 0) or any other stored number clears every
		// key, and then the version is written back.
		if (getVer() == 0 || getVer() != VERSION) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.clear();
			editor.commit();
			saveVersion(VERSION);
		}
	}

	/**
	 * 保存本次启动程序所对应的versionCode
	 * 
	 * @param vc
	 */
	public static void setVersionCode(int vc) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(LAST_VERSION_CODE, vc);
		editor.commit();
	}

	/**
	 * 取得记录下来的versionCode,如果为无，则返回0
	 * 
	 * @return int
	 */
	public static int getVersionCode() {
		int vc = preferences.getInt(LAST_VERSION_CODE, 0);
		return vc;
	}

	public static void setRestartTime(long time) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(RESTART_TIME, time);
		editor.commit();
	}

	public static long getRestartTime() {
		long time = preferences.getLong(RESTART_TIME, 0);
		return time;
	}

	public static void setEnv(int env) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(ENV, env);
		editor.commit();
	}

	public static int getEnv() {
		int env = -1;
		try {
			// If preferences is null or the entry is not an int, the exception is swallowed and -1
			// is returned.
			env = preferences.getInt(ENV, 0);
		} catch (Exception e) {
		}

		return env;
	}
}
