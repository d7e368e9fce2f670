/*
 * Extracts the text after the last slash or dot of a path; the result is null when the path is
 * empty or the separator is absent or last.
 */
package com.alvatia.qiniu;

import android.text.TextUtils;

public class FileObjectHelper {
	/**
	 * For example, "a/b.txt" gives "b.txt" and "dir/" gives null.
	 */
	public static String FilePath2FileName(String filePath) {
		String fileName = null;
		if (!TextUtils.isEmpty(filePath)) {
			int index = filePath.lastIndexOf("/");
			if (index >= 0 && index < filePath.length() - 1) {
				fileName = filePath.substring(index + 1);
			}
		}
		
		return fileName;
	}
	
	public static String FilePath2FileType(String filePath) {
		String fileType = null;
		if (!TextUtils.isEmpty(filePath)) {
			// The search covers the whole path, so "dir.v2/file" gives "v2/file".
			int index = filePath.lastIndexOf(".");
			if (index >= 0 && index < filePath.length() -1) {
				fileType = filePath.substring(index + 1);
			}
		}
		
		return fileType;
	}
}
