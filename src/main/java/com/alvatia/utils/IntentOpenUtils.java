/*
 * Builds ACTION_VIEW intents that ask another app to open a file. Each public method fixes one
 * MIME type and passes the path to the shared builder. The text variant can also take a web
 * address. Every intent carries FLAG_ACTIVITY_NEW_TASK, so a caller without an activity can start
 * it.
 */
package com.alvatia.utils;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 用其他应用打开本地文件的 Intent，按文件类型设置 MIME
 */
public class IntentOpenUtils {

	private static Intent getViewIntent(String path, String mimeType) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
		return intent;
	}

	public static Intent getPdfFileIntent(String path) {
		return getViewIntent(path, "application/pdf");
	}

	public static Intent getWordFileIntent(String path) {
		return getViewIntent(path, "application/msword");
	}

	public static Intent getPptFileIntent(String path) {
		return getViewIntent(path, "application/vnd.ms-powerpoint");
	}

	public static Intent getExcelFileIntent(String path) {
		return getViewIntent(path, "application/vnd.ms-excel");
	}

	public static Intent getVideoFileIntent(String path) {
		Intent intent = getViewIntent(path, "video/*");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		return intent;
	}

	/**
	 * @param isUrl 为 true 时 path 是网址，否则是本地文件
	 */
	public static Intent getTextFileIntent(String path, boolean isUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// With isUrl false this gives the same Uri as getViewIntent; with true the string is
		// parsed as is, for example an https address.
		Uri uri = isUrl ? Uri.parse(path) : Uri.fromFile(new File(path));
		intent.setDataAndType(uri, "text/plain");
		return intent;
	}
}
