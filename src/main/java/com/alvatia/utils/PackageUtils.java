/*
 * Reads facts about the installed app package, caching channel, version name and version code in
 * static fields so each is looked up once per process. isVersionChanged compares the cached code
 * with the one kept by BaseSettings. It also reads the app's first signing certificate, checks
 * whether the app's main process is in the foreground, and URL-encodes Chinese characters inside a
 * string. The caches are not synchronized, so concurrent first calls may each do the lookup.
 */
package com.alvatia.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.alvatia.config.BaseSettings;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 用于获取版本的信息
 */

public class PackageUtils {

	/**
	 * Zero also means not loaded yet, so when the lookup fails and stores zero it is retried on
	 * the next call.
	 */
	private static int VERSIONCODE;

	private static String VERSIONNAME;

	private static String CHANNEL;

	public static String getChannel(Context applicationContext) {
		// Null means not loaded; if the metadata key is absent, getString yields null and the
		// lookup runs again on the next call.
		if (CHANNEL == null) {
			try {
				ApplicationInfo info = applicationContext.getPackageManager().getApplicationInfo(
						applicationContext.getPackageName(), PackageManager.GET_META_DATA);
				CHANNEL = info.metaData.getString("TD_CHANNEL_ID");
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				// 一般基本上都不会出现
				CHANNEL = "m.alvatia.com";
			}
		}
		return CHANNEL;
	}

	public static String getVersionName(Context context) {
		if (VERSIONNAME == null) {
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				VERSIONNAME = pi.versionName;
			} catch (NameNotFoundException e) {
				// An empty string, not null, is cached on failure, so the lookup is not retried.
				VERSIONNAME = "";
			}
		}
		return VERSIONNAME;
	}

	public static int getVersionCode(Context context) {
		if (VERSIONCODE == 0) {
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				VERSIONCODE = pi.versionCode;
			} catch (NameNotFoundException e) {
				VERSIONCODE = 0;
			}
		}
		return VERSIONCODE;
	}

	public static boolean isVersionChanged(Context context) {
		// True whenever the installed code differs from the saved one in either direction, e.g.
		// installed 12 and saved 11.
		return getVersionCode(context) != BaseSettings.getVersionCode();
	}

	/**
	 * 
	 * 检测当的应用是否在前端
	 */
	public static boolean isAppOnForeground(Context context) {
		// Returns a list of application processes that are running on the
		// device
		boolean isOnForeground = false; // return value
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			return isOnForeground;
		}
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// Only the process named exactly as the package counts; other processes of the app,
			// named with a suffix, never match.
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isOnForeground = true;
				break;
			}
		}

		return isOnForeground;

	}

	public static String getSignature(Context context, String curPackageName) {
		String strResult = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(curPackageName, PackageManager.GET_SIGNATURES);
			// Only the first signing certificate is used; toCharsString gives its bytes as a hex
			// string, and an empty string is returned if the package is not found.
			Signature signature = packageInfo.signatures[0];
			strResult = signature.toCharsString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return strResult;
	}
	
	/**
	 * 将字符串中的中文字符进行URL编码
	 */
	public static String chineseToEncodeStr(String str){
		if(!TextUtils.isEmpty(str)){
			// Matches single characters in the range U+4E00 to U+9FA5.
			String pattern = "[\\u4e00-\\u9fa5]";  
			Pattern p = Pattern.compile(pattern);  
			Matcher m = p.matcher(str);  
			while(m.find()){
				String group = m.group();
				// replace swaps every occurrence of the character at once, so later matches of it
				// are already encoded; the matcher keeps scanning the original text. The
				// one-argument encode uses the platform default charset, e.g. with UTF-8 中 becomes
				// %E4%B8%AD.
				str = str.replace(group, URLEncoder.encode(group));
			}
		}
		return str;
	}

}
