/*
 * Copies a local file, or downloads an http(s) URL, into a target path. copyFile chooses the
 * route: URLs go to download on a new thread, and other sources are read at once on the caller's
 * thread. Both routes feed write, which streams into the target and deletes it if streaming fails.
 * Errors are only printed, so callers get no success signal.
 */
package com.alvatia.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把文件或网络地址的内容存到本地文件
 */
public class FileDownLoadUtils {

	/**
	 * from 为 http(s) 地址时在后台线程下载，否则直接复制本地文件；目标目录不存在时先建好
	 */
	public static void copyFile(final String from, final String to) {
		if (from == null || to == null) {
			return;
		}
		if (from.startsWith("http://") || from.startsWith("https://")) {
			// The call returns before the download ends and there is no completion callback, so
			// the target may not exist yet.
			new Thread(new Runnable() {
				@Override
				public void run() {
					download(from, to);
				}
			}).start();
		} else {
			String path = from.startsWith("file://") ? from.substring("file://".length()) : from;
			InputStream in = null;
			try {
				in = new FileInputStream(path);
				write(in, to);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				close(in);
			}
		}
	}

	private static void download(String url, String to) {
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Integer division maps any status from 200 to 299 to 2; any other status writes
			// nothing.
			if (connection.getResponseCode() / 100 == 2) {
				in = connection.getInputStream();
				write(in, to);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(in);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static void write(InputStream in, String to) throws IOException {
		File target = new File(to);
		if (target.getParentFile() != null && !target.getParentFile().exists()) {
			target.getParentFile().mkdirs();
		}
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// Deletes the partial file before rethrowing, so a failed copy leaves no truncated
			// target.
			out.close();
			target.delete();
			throw e;
		} finally {
			out.close();
		}
	}

	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
