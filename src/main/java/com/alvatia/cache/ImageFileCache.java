/*
 * Stores PNG copies of images on external storage, one file per address. getImage updates the file
 * time on each hit and deletes a file that no longer decodes, and saveBitmap creates the folder
 * before it writes.
 */
package com.alvatia.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.alvatia.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * SD 卡图片缓存：文件名为地址的 MD5
 */
public class ImageFileCache {

	private static final String CACHE_DIR = "zbj/ImgCache";

	public String getDirectory() {
		return Environment.getExternalStorageDirectory().getPath() + "/" + CACHE_DIR;
	}

	/** The file that holds (or will hold) the image of this address. */
	public File getFile(String url) {
		return new File(getDirectory(), StringUtils.MD5(url));
	}

	public Bitmap getImage(String url) {
		File file = getFile(url);
		if (!file.exists()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			file.delete();
		} else {
			// Records recent use on each hit; nothing in this class reads the time back.
			file.setLastModified(System.currentTimeMillis());
		}
		return bitmap;
	}

	public void saveBitmap(Bitmap bitmap, String url) {
		if (bitmap == null || url == null) {
			return;
		}
		File file = getFile(url);
		File dir = file.getParentFile();
		// mkdirs returns false both when it fails and when the folder already exists, so
		// isDirectory tells the two apart, and only a real failure skips the save.
		if (!dir.mkdirs() && !dir.isDirectory()) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
		}
	}
}
