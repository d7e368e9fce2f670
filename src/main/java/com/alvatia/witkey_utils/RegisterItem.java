/*
 * Stores small JSON objects on disk, one file per key inside a directory under the app's internal
 * or external files area. init must run first with any Context; the application context is then
 * held in a static field, and both factory methods return null until that happens. put writes the
 * object's text as UTF-8, and getAsJSONObject reads the whole file back and parses it.
 */
package com.alvatia.witkey_utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 一个存储目录：每个 key 存为该目录下的一个 JSON 文件
 */
public class RegisterItem {

	private static Context context;

	private final File dir;

	private RegisterItem(File dir) {
		this.dir = dir;
	}

	public static void init(Context ctx) {
		// Keeping the application context, rather than the caller's, keeps an activity from being
		// held by this static field.
		context = ctx.getApplicationContext();
	}

	/**
	 * path 位于应用的外部存储目录下；未初始化或外部存储不可用时返回 null
	 */
	public static RegisterItem getExternalItem(String path) {
		if (context == null || context.getExternalFilesDir(null) == null) {
			return null;
		}
		// The directory isn't created here; put creates it on the first write.
		return new RegisterItem(new File(context.getExternalFilesDir(null), path));
	}

	/**
	 * path 位于应用的内部存储目录下；未初始化时返回 null
	 */
	public static RegisterItem getInternalItem(String path) {
		if (context == null) {
			return null;
		}
		return new RegisterItem(new File(context.getFilesDir(), path));
	}

	public void put(String key, JSONObject value) {
		// If the directory can't be created, the value is dropped without any signal to the
		// caller.
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		FileOutputStream out = null;
		try {
			// The key is used directly as the file name, so it must be a valid file name; an
			// existing file with that name is overwritten.
			out = new FileOutputStream(new File(dir, key));
			out.write(value.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 没有此 key 或内容不是 JSON 对象时返回 null
	 */
	public JSONObject getAsJSONObject(String key) {
		File file = new File(dir, key);
		if (!file.isFile()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from the current file length. The loop stops early at end of
			// stream, and only the bytes actually read are decoded.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			// Text that isn't a JSON object, such as an array, ends in a JSONException and a null
			// result.
			return new JSONObject(new String(data, 0, read, "UTF-8"));
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
