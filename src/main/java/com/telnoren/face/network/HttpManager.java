/*
 * Runs HTTP and HTTPS requests one at a time on a background thread and delivers each result on
 * the main thread through an IHttpCallback, tagged with the caller's target int. The public send
 * methods queue work on the executor. request and requestImage choose http or https from the URL
 * prefix. The workers then open the connection and read a 2xx body as a String for text or a
 * byte[] for images. HTTPS requests whose TLS handshake fails are retried once with another trust
 * store from KeyStoreUtils, and every failure is reported to onFail as a numbered category.
 */
package com.telnoren.face.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telnoren.face.ZBJFace;
import com.telnoren.face.log.RunningInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ConnectTimeoutException;

public class HttpManager {
	
	/**
	 * T is String for the GET and POST calls and byte[] for image calls; target comes back
	 * unchanged, so one callback can tell several requests apart.
	 */
	public interface IHttpCallback<T> {
		void onSuccess(int target, T result);
		void onFail(int target, String msg);
	}
	
	/**
	 * Set only when the constructor receives an Activity. Callbacks then go through runOnUiThread,
	 * otherwise through a main-Looper Handler, and it is also the Context handed to KeyStoreUtils
	 * for loading certificates.
	 */
	private Activity activity ;
	/**
	 * One worker thread, so requests run strictly in submission order; a stalled request (up to 15
	 * s to connect plus 15 s per read) holds up every later one.
	 */
	private Executor executor = Executors.newSingleThreadExecutor();
	
	public HttpManager(Context context) {
		if(context instanceof Activity) {
			activity = (Activity) context;
		} else {
			activity = null;
		}
	}
	
	/**
	 * Queues a GET whose body is returned as raw bytes; an empty or null url calls onFail at once
	 * on the caller's thread without using the executor.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void sendImageRequest(final String url, final int target, final IHttpCallback httpCallback) {
		if(!TextUtils.isEmpty(url)) {
			
			executor.execute(new Runnable() {
				
				@Override
				public void run() {
					requestImage(url, target, httpCallback);
				}
			});
		} else {
			httpCallback.onFail(target, "系统繁忙，请稍后重试");
		}
	}
	
	/**
	 * Queues a GET with an empty param; the callback receives the body as a String.
	 */
	@SuppressWarnings("rawtypes")
	public void sendGetRequest(final String url, final int target, final IHttpCallback httpCallback) {
		if(!TextUtils.isEmpty(url)) {
			
			executor.execute(new Runnable() {
				
				@Override
				public void run() {
					request(url, "", "GET", target, httpCallback);
				}
			});
		} else {
			httpCallback.onFail(target, "系统繁忙，请稍后重试");
		}
	}
	
	/**
	 * Queues a POST that sends param as the request body.
	 */
	@SuppressWarnings("rawtypes")
	public void sendPostRequest(final String url, final String param, final int target, final IHttpCallback httpCallback) {
		if(!TextUtils.isEmpty(url)) {
			
			executor.execute(new Runnable() {
				
				@Override
				public void run() {
					request(url, param, "POST", target, httpCallback);
				}
			});
		} else {
			httpCallback.onFail(target, "系统繁忙，请稍后重试");
		}
	}
	
	@SuppressWarnings("rawtypes")
	private void request(String addr, String param, String method, final int target, final IHttpCallback httpCallback) {
		final String url;
		if(!addr.trim().startsWith("http") && !addr.trim().startsWith("https")) {
			url = "http://" + addr.trim();
		} else {
			url = addr;
		}
		
		if(url.startsWith("https:")) {
			sendHttps(url, param, method, target, httpCallback);
		} else {
			sendHttp(url, param, method, target, httpCallback);
		}
	}
	
	/**
	 * Same scheme handling as request, but routes to the byte-returning image senders.
	 */
	@SuppressWarnings("rawtypes")
	private void requestImage(String addr, final int target, final IHttpCallback httpCallback) {
		final String url;
		if(!addr.trim().startsWith("http") && !addr.trim().startsWith("https")) {
			url = "http://" + addr.trim();
		} else {
			url = addr;
		}
		
		if(url.startsWith("https:")) {
			sendHttpsImage(url, target, httpCallback);
		} else {
			sendHttpImage(url, target, httpCallback);
		}
	}
	
	/**
	 * Runs on the executor thread. A 2xx status reads the body as text, and any other status is
	 * mapped by its hundreds digit. A thrown exception, such as a malformed URL or a refused
	 * connection, is mapped by its type.
	 */
	private void sendHttp(String addr, String param, String method, int target, IHttpCallback<String> httpCallback) {
		try {
			RunningInfo.out("##### 请求地址: " + addr);
			RunningInfo.out("##### 请求数据: " + param);
			
			URL url = new URL(addr);
			
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod(method);
			conn.setDoInput(true);
			conn.setReadTimeout(15_000);
			conn.setConnectTimeout(15_000);
			
			//在请求头加上信息
			conn.addRequestProperty("appId", ZBJFace.getInstance().getAppID());
			conn.addRequestProperty("sessionId", ZBJFace.getInstance().getSessionID());
			conn.addRequestProperty("Content-type", "application/json;charset=UTF-8");
			conn.addRequestProperty("businessId", String.valueOf(ZBJFace.getInstance().getBusinessId()));
			
			// setDoOutput must be set before getOutputStream, otherwise HttpURLConnection refuses
			// to open an output stream; param.getBytes() uses the platform default charset, which
			// is UTF-8 on Android.
			if(method.equalsIgnoreCase("POST")) {
				conn.setDoOutput(true);
				conn.getOutputStream().write(param.getBytes());
			}
			
			RunningInfo.out("##### 请求地址: " + addr);
			RunningInfo.out("##### 请求数据: " + param);
			
			int code = conn.getResponseCode();
			
			RunningInfo.out("##### http code: " + code);
			
			// Only a 2xx body is read; for any other status the error body is dropped and the
			// caller gets just the category.
			if(code >= 200 && code < 300) {
				String result = StreamUtils.toString(conn.getInputStream());
				RunningInfo.out("##### 响应数据: " + result);
				
				handleHttpSuccess(result, target, httpCallback);
			} else {
				dealHttpError(code, target, httpCallback);
			}
		} catch (Exception e) {
			dealHttpError(e, target, httpCallback);
			e.printStackTrace();
		}
	}
	
	/**
	 * Trusts only the certificate KeyStoreUtils loads for state 0. If that lookup returns null,
	 * TrustManagerFactory.init falls back to the system trust store.
	 */
	private void sendHttps(String addr, String param, String method, int target, IHttpCallback<String> httpCallback) {
		try {
			RunningInfo.out("##### 请求地址: " + addr);
			RunningInfo.out("##### 请求数据: " + param);
			
			//加载证书
			SSLContext context = SSLContext.getInstance("TLS");
		
			TrustManagerFactory tmf = 
				TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(KeyStoreUtils.getKeyStore(activity, 0));
			context.init(null, tmf.getTrustManagers(), new SecureRandom());
			
			URL url = new URL(addr);
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.setSSLSocketFactory(context.getSocketFactory());
			conn.setRequestMethod(method);
			conn.setDoInput(true);
			conn.setReadTimeout(15_000);
			conn.setConnectTimeout(15_000);
		
			//在请求头加上信息
			conn.addRequestProperty("Content-type", "application/json;charset=UTF-8");
			conn.addRequestProperty("appId", ZBJFace.getInstance().getAppID());
			conn.addRequestProperty("sessionId", ZBJFace.getInstance().getSessionID());
			conn.addRequestProperty("businessId", String.valueOf(ZBJFace.getInstance().getBusinessId()));
			
			if(method.equalsIgnoreCase("POST")) {
				conn.setDoOutput(true);
				conn.getOutputStream().write(param.getBytes());
			}
			
			int code = conn.getResponseCode();
			
			RunningInfo.out("##### http code: " + code);
			
			if(code >= 200 && code < 300) {
				String result = StreamUtils.toString(conn.getInputStream());
				RunningInfo.out("##### 响应数据: " + result);
				
				handleHttpSuccess(result, target, httpCallback);
			} else {
				dealHttpError(code, target, httpCallback);
			}
		} catch(SSLHandshakeException e) {
			// A handshake failure is retried once with the state 1 certificate; that retry has no
			// further fallback, so a second handshake failure ends as category 8.
			sendOldSSLHttps(addr, param, method, target, httpCallback);
			e.printStackTrace();
		} catch (Exception e) {
			dealHttpError(e, target, httpCallback);
			e.printStackTrace();
		}
	}
	
	/**
	 * Second HTTPS text attempt with the same request flow as sendHttps, but trusting the
	 * certificate loaded with state 1.
	 */
	private void sendOldSSLHttps(String addr, String param, String method, int target, IHttpCallback<String> httpCallback) {
		try {
			RunningInfo.out("##### 请求地址: " + addr);
			RunningInfo.out("##### 请求数据: " + param);
			
			//加载证书
			SSLContext context = SSLContext.getInstance("TLS");
			
			TrustManagerFactory tmf = 
				TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(KeyStoreUtils.getKeyStore(activity, 1));
			context.init(null, tmf.getTrustManagers(), new SecureRandom());
			
			URL url = new URL(addr);
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.setSSLSocketFactory(context.getSocketFactory());
			conn.setRequestMethod(method);
			conn.setDoInput(true);
			conn.setReadTimeout(15_000);
			conn.setConnectTimeout(15_000);
		
			//在请求头加上信息
			conn.addRequestProperty("Content-type", "application/json;charset=UTF-8");
			conn.addRequestProperty("appId", ZBJFace.getInstance().getAppID());
			conn.addRequestProperty("sessionId", ZBJFace.getInstance().getSessionID());
			
			if(method.equalsIgnoreCase("POST")) {
				conn.setDoOutput(true);
				conn.getOutputStream().write(param.getBytes());
			}
			
			int code = conn.getResponseCode();
			
			RunningInfo.out("##### http code: " + code);
			
			if(code >= 200 && code < 300) {
				String result = StreamUtils.toString(conn.getInputStream());
				RunningInfo.out("##### 响应数据: " + result);
				
				handleHttpSuccess(result, target, httpCallback);
			} else {
				dealHttpError(code, target, httpCallback);
			}
		} catch(Exception e) {
			dealHttpError(e, target, httpCallback);
			e.printStackTrace();
		}
	}
	
	/**
	 * Plain image GET: no session headers and no body.
	 */
	private void sendHttpImage(String addr, int target, IHttpCallback<byte[]> httpCallback) {
		try {
			RunningInfo.out("##### 请求地址: " + addr);
			
			URL url = new URL(addr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setReadTimeout(15_000);
			conn.setConnectTimeout(15_000);
			
			int code = conn.getResponseCode();
			
			RunningInfo.out("##### http code: " + code);
			
			if(code >= 200 && code < 300) {
				byte result[] = StreamUtils.toByteArray(conn.getInputStream());
				handleHttpSuccess(result, target, httpCallback);
			} else {
				dealHttpError(code, target, httpCallback);
			}
		} catch (Exception e) {
			dealHttpError(e, target, httpCallback);
			e.printStackTrace();
		}
	}
	
	/**
	 * No socket factory is set, so the platform's default trust applies first; only an
	 * SSLHandshakeException moves on to sendNoSLLHttpsImage.
	 */
	private void sendHttpsImage(String addr, int target, IHttpCallback<byte[]> httpCallback) {
		try {
			RunningInfo.out("##### 请求地址: " + addr);
			
			URL url = new URL(addr);
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setReadTimeout(15_000);
			conn.setConnectTimeout(15_000);
			
			int code = conn.getResponseCode();
			
			RunningInfo.out("##### http code: " + code);
			
			if(code >= 200 && code < 300) {
				byte result[] = StreamUtils.toByteArray(conn.getInputStream());
				handleHttpSuccess(result, target, httpCallback);
			} else {
				dealHttpError(code, target, httpCallback);
			}
		} catch(SSLHandshakeException e) {
			sendNoSLLHttpsImage(addr, target, httpCallback);
			e.printStackTrace();
		} catch (Exception e) {
			dealHttpError(e, target, httpCallback);
			e.printStackTrace();
		}
	}
	
	/**
	 * Image fallback that trusts the state 0 certificate; any failure here is final and goes
	 * through dealHttpError.
	 */
	private void sendNoSLLHttpsImage(String addr, int target, IHttpCallback<byte[]> httpCallback) {
		try {
			RunningInfo.out("##### 请求地址: " + addr);
			
			//使用内置证书校验服务器
			SSLContext context = SSLContext.getInstance("TLS");
			
			TrustManagerFactory tmf = 
				TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(KeyStoreUtils.getKeyStore(activity, 0));
			context.init(null, tmf.getTrustManagers(), new SecureRandom());
			
			URL url = new URL(addr);
			HttpsURLConnection conn  = (HttpsURLConnection)url.openConnection();
			conn.setSSLSocketFactory(context.getSocketFactory());
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setReadTimeout(15_000);
			conn.setConnectTimeout(15_000);
			
			int code = conn.getResponseCode();
			
			RunningInfo.out("##### http code: " + code);
			
			if(code >= 200 && code < 300) {
				byte result[] = StreamUtils.toByteArray(conn.getInputStream());
				handleHttpSuccess(result, target, httpCallback);
			} else {
				dealHttpError(code, target, httpCallback);
			}
		} catch(Exception e) {
			dealHttpError(e, target, httpCallback);
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts onSuccess to the main thread so callers can touch views. The null check runs inside
	 * the task, so a null callback just drops the result.
	 */
	private <T> void handleHttpSuccess(final T result, final int target, final IHttpCallback<T> httpCallback) {
		Runnable task = new Runnable() {
			
			@Override
			public void run() {
				if(httpCallback != null) {
					httpCallback.onSuccess(target, result);
				}
			}
		};
		if(activity != null) {
			activity.runOnUiThread(task);
		} else {
			new Handler(Looper.getMainLooper()).post(task);
		}
	}
	
	/**
	 * Order matters: SocketTimeoutException and ConnectTimeoutException are both IOExceptions and
	 * would otherwise all map to 8. Example: a MalformedURLException from a bad address gives 8,
	 * and a NullPointerException gives 12.
	 */
	private void dealHttpError(final Exception ex, final int target, final IHttpCallback<?> httpCallback) {
		final int errType;
		
		if(ex instanceof SocketTimeoutException) {
			errType = 6;
		} else if(ex instanceof ConnectTimeoutException) {
			errType = 7;
		} else if(ex instanceof IOException) {
			errType = 8;
		} else if(ex instanceof NoSuchAlgorithmException) {
			errType = 9;
		} else if(ex instanceof KeyManagementException) {
			errType = 10;
		} else if(ex instanceof KeyStoreException) {
			errType  = 11;
		} else if(ex instanceof Exception) {
			errType = 12;
		} else {
			errType = 0;
		}
		
		handleHttpError(errType, target, httpCallback);
	}
	
	/**
	 * Uses the hundreds digit of the status: 404 gives 4, 503 gives 5, 302 gives 3. A 1xx status,
	 * or -1 when the reply is not valid HTTP (since -1/100 is 0), gives 2.
	 */
	private void dealHttpError(final int code, final int target, final IHttpCallback<?> httpCallback) {
		final int errType;
		switch(code / 100) {
		case 4:
			//请求错误
			errType = 4;
			break;
		case 5:
			//服务器错误
			errType = 5;
			break;
		case 3:
			//重定向
			errType = 3;
			break;
		default:
			//其他错误
			errType = 2;
			break;
		}
		
		handleHttpError(errType, target, httpCallback);
	}
	
	/**
	 * Every failure reaches the caller as the same text with only the category appended, so a 404
	 * ends in "[4]"; like successes, it is delivered on the main thread.
	 */
	private void handleHttpError(final int errType, final int target, final IHttpCallback<?> httpCallback) {
		Runnable task = new Runnable() {
			
			@Override
			public void run() {
				if(httpCallback != null) {
					httpCallback.onFail(target, "网络异常，请稍后重试["+errType+"]");
				}
			}
		};
		if(activity != null) {
			activity.runOnUiThread(task);
		} else {
			new Handler(Looper.getMainLooper()).post(task);
		}
	}

}
