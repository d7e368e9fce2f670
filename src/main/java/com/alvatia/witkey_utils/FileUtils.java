/*
 * Converts the byte total under a path into the unit a SIZETYPE constant selects, and turns image
 * references into addresses that can be shown. getFileOrFilesSize calls the recursive getSize,
 * which walks directories depth-first and adds up file lengths, then divides by powers of 1024.
 */
package com.alvatia.witkey_utils;

import com.telnoren.platform.config.Config;

import java.io.File;

/**
 * 文件大小与图片显示地址
 */
public class FileUtils {

	public static final int SIZETYPE_B = 1;
	public static final int SIZETYPE_KB = 2;
	public static final int SIZETYPE_MB = 3;
	public static final int SIZETYPE_GB = 4;

	/**
	 * 文件或目录（含其下所有文件）的大小，单位由 sizeType 指定；不存在时为 0
	 */
	public static double getFileOrFilesSize(String filePath, int sizeType) {
		if (filePath == null) {
			return 0;
		}
		// A missing path gives 0 from getSize, so the result is 0 in every unit.
		long size = getSize(new File(filePath));
		switch (sizeType) {
			case SIZETYPE_KB:
				// For example, 3,145,728 bytes gives 3072.0 here, and 3.0 in the MB case.
				return size / 1024d;
			case SIZETYPE_MB:
				return size / (1024d * 1024d);
			case SIZETYPE_GB:
				return size / (1024d * 1024d * 1024d);
			// SIZETYPE_B and any unknown value both return the raw byte count.
			default:
				return size;
		}
	}

	private static long getSize(File file) {
		if (file.isDirectory()) {
			long size = 0;
			// listFiles can return null for a directory that can't be read, and such a directory
			// then counts as 0.
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					size += getSize(child);
				}
			}
			return size;
		}
		return file.exists() ? file.length() : 0;
	}

	/**
	 * 服务端给出的图片：完整网址原样返回，文件名（七牛上传后的 key）补上七牛域名
	 */
	public static String getShowImgUrl(String url) {
		// Null passes straight through; any other text without one of these schemes is treated as
		// a storage key and gets Config.QINIU_DOMAIN put in front of it.
		if (url == null || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
			return url;
		}
		return Config.QINIU_DOMAIN + url;
	}
}
