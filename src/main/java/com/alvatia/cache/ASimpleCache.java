/*
 * Keeps strings, Serializable objects and Bitmaps on disk, one file per key in a named folder
 * inside the app cache directory, and shares one instance per folder through a static map. Every
 * put turns its value into bytes and hands them to write, and every getAs method decodes the bytes
 * it gets back from read, so the header format is known only to those two methods. Errors never
 * reach callers: puts swallow them and getters return null.
 */
package com.alvatia.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 文件缓存：每个 key 一个文件，文件头为到期时刻（毫秒，0 为不过期），过期的读出为null并删除
 */
public class ASimpleCache {

	private static final HashMap<String, ASimpleCache> instances = new HashMap<String, ASimpleCache>();

	private final File cacheDir;

	private ASimpleCache(File cacheDir) {
		this.cacheDir = cacheDir;
		cacheDir.mkdirs();
	}

	public static ASimpleCache get(Context context) {
		return get(context, "ASimpleCache");
	}

	public static synchronized ASimpleCache get(Context context, String cacheName) {
		File dir = new File(context.getCacheDir(), cacheName);
		ASimpleCache cache = instances.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ASimpleCache(dir);
			instances.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	/**
	 * @param saveTime 有效期（秒），小于等于0为不过期
	 */
	public void put(String key, String value, int saveTime) {
		try {
			write(key, value.getBytes("UTF-8"), saveTime);
		} catch (Exception e) {
		}
	}

	public void put(String key, Serializable value, int saveTime) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(value);
			// Closing flushes the object stream into baos before its bytes are taken.
			oos.close();
			write(key, baos.toByteArray(), saveTime);
		} catch (Exception e) {
		}
	}

	public void put(String key, String value) {
		// -1 makes write store a deadline of 0, so the entry never expires.
		put(key, value, -1);
	}

	public void put(String key, Serializable value) {
		put(key, value, -1);
	}

	public void put(String key, Bitmap value) {
		put(key, value, -1);
	}

	/**
	 * 图片按 PNG 保存
	 */
	public void put(String key, Bitmap value, int saveTime) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			value.compress(Bitmap.CompressFormat.PNG, 100, baos);
			write(key, baos.toByteArray(), saveTime);
		} catch (Exception e) {
		}
	}

	public Bitmap getAsBitmap(String key) {
		byte[] data = read(key);
		// decodeByteArray returns null for bytes that are not an image, so a key stored as a
		// string or an object reads as null here.
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 删除全部缓存
	 */
	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	public String getAsString(String key) {
		try {
			byte[] data = read(key);
			return data == null ? null : new String(data, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public Object getAsObject(String key) {
		byte[] data = read(key);
		if (data == null) {
			return null;
		}
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
			Object object = ois.readObject();
			ois.close();
			return object;
		} catch (Exception e) {
			return null;
		}
	}

	public boolean remove(String key) {
		return fileOf(key).delete();
	}

	private File fileOf(String key) {
		// The file name is the key's hashCode in decimal; for example, "a" has hashCode 97, so it
		// is stored in file 97.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	private synchronized void write(String key, byte[] data, int saveTime) throws Exception {
		// saveTime is in seconds: with saveTime 60 at clock 1000 ms the deadline is 61000. The
		// 1000L makes the product a long, so large saveTime values do not overflow int.
		long deadline = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0L;
		FileOutputStream out = new FileOutputStream(fileOf(key));
		try {
			out.write((deadline + "\n").getBytes("UTF-8"));
			out.write(data);
		} finally {
			out.close();
		}
	}

	private synchronized byte[] read(String key) {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			byte[] all = baos.toByteArray();
			int newline = 0;
			while (newline < all.length && all[newline] != '\n') {
				newline++;
			}
			// A header that is not a number makes parseLong throw, so the catch returns null and
			// leaves the file in place.
			long deadline = Long.parseLong(new String(all, 0, newline, "UTF-8"));
			if (deadline != 0 && System.currentTimeMillis() > deadline) {
				file.delete();
				return null;
			}
			// Skips the header and its newline: for a file holding 61000 and a newline, 6 bytes in
			// all, the data length is 6 - 5 - 1 = 0. With no newline, the length is -1, the array
			// creation throws and read returns null.
			byte[] data = new byte[all.length - newline - 1];
			System.arraycopy(all, newline + 1, data, 0, data.length);
			return data;
		} catch (Exception e) {
			return null;
		}
	}
}
