/*
 * Sends blocking HTTP calls and turns every outcome into a BaseResponse, so a caller always gets
 * an object back. On success it is the parsed response; otherwise it is an ErrorResponse with a
 * message, for a non-200 status, an unparsable body, a nonzero result code or any exception.
 * com.alvatia.net.NetworkHelper turns api names into full addresses, parses the bodies and sends
 * multipart uploads. The picture loader returns null instead of an error object.
 */
package com.alvatia.witkey.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alvatia.net.BaseResponse;
import com.alvatia.net.ErrorResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking calls of the older controllers (run on their background task): POST the request's JSON to
 * the API host of com.alvatia.net.NetworkHelper and read the answer as the given response class.
 */
public class NetworkHelper {
	/**
	 * Sixty seconds, applied both to connecting and to each read.
	 */
	private static final int TIMEOUT = 60 * 1000;

	public static String executeUrl(String api) {
		return com.alvatia.net.NetworkHelper.executeUrl(api);
	}

	public static BaseResponse doPost(String api, String json, Class<?> clazz) {
		String url = executeUrl(api);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including other 2xx codes, is reported as a failed
			// request, and the body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return new ErrorResponse("网络请求失败,请重试...");
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The whole body is decoded as UTF-8 before parsing, and a null from doObject means it
			// could not be mapped to clazz.
			BaseResponse response = com.alvatia.net.NetworkHelper.doObject(api, body.toString("UTF-8"), clazz);
			if (response == null) {
				return new ErrorResponse("数据解析失败");
			}
			// A nonzero result from the server becomes an ErrorResponse that carries the server's
			// own message.
			if (response.getResult() != 0) {
				return new ErrorResponse(response.getMsg());
			}
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return new ErrorResponse("网络连接失败,请检查网络设置");
		}
	}

	/** Same call to a social-login service named by its full address. */
	public static BaseResponse doSNSPost(String url, String json, Class<?> clazz) {
		// The address is passed on unchanged, so it still goes through executeUrl inside doPost.
		return doPost(url, json, clazz);
	}

	/** Multipart form of the request's fields with the file as "face". */
	public static BaseResponse doPostWithFiles(String api, String json, Class<?> clazz, File file) {
		com.alvatia.net.BaseResponse response = com.alvatia.net.NetworkHelper.doPostForm(executeUrl(api), json, clazz, file, false);
		// Any non-null response is returned as it is, and a null one becomes an ErrorResponse with
		// the upload-failed text.
		if (response instanceof BaseResponse) {
			return response;
		}
		return new ErrorResponse(response == null ? "上传文件失败,请重试..." : response.getMsg());
	}

	/** Downloads a picture; null when it can't be had. */
	public static Bitmap loadImageFromUrlToBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			InputStream in = conn.getInputStream();
			// decodeStream yields null for data it cannot decode, so callers get null both in that
			// case and when the connection fails.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
