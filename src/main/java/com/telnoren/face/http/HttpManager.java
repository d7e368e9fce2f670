/*
 * Sends JSON requests over HTTP or HTTPS with appId and sessionId headers, then delivers the
 * response body or a numbered error text to a callback on the handler's thread. send stores the
 * context and queues work; request adds a scheme if needed and picks sendHttp or sendHttps, which
 * post a success or failure Message. HTTPS trusts a single certificate loaded from a raw resource
 * chosen by Config.ENV. A handshake failure retries once with the other release certificate.
 */
package com.telnoren.face.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telnoren.face.R;
import com.telnoren.face.ZBJFace;
import com.telnoren.face.log.RunningInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Runs requests one at a time on a single background thread and reports through IHttpCallback via
 * the handler. The callback and target are instance fields set on the handler thread ahead of each
 * request's results, and they are read when the result message is handled.
 */
public class HttpManager {
	
	// handler code
	private final int HANDLER_HTTP_SUCCESS = 0;
	private final int HANDLER_HTTP_FAIL = 1;
	private final int HANDLER_OTHER_FAIL = 2;
	
	// time out
	private final int READ_TIMEOUT = 15 * 1000;
	private final int CONN_TIMEOUT = 15 * 1000;
	
	private Context context = null;
	private IHttpCallback httpCallback = null;
	private int target = 0;
	/**
	 * Picks the release certificate: 0 gives face_official_v2_env and 1 gives face_official_env;
	 * it goes up to 1 after the first handshake failure and this class never lowers it, so later
	 * HTTPS requests keep the second certificate.
	 */
	private int ssl_state = 0;
	
	/**
	 * With a single worker thread, requests run one after another in the order they were sent,
	 * never at the same time.
	 */
	private Executor executor = Executors.newSingleThreadExecutor();
	/**
	 * Bound to the looper of the thread that builds this object; onSuccess and onFail run there,
	 * never on the worker.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLER_HTTP_SUCCESS:
				if (httpCallback != null)
					httpCallback.onSuccess(HttpManager.this.target, msg.obj + "");
				break;
			case HANDLER_HTTP_FAIL:
			case HANDLER_OTHER_FAIL:
				if (httpCallback != null)
					 httpCallback.onFail(HttpManager.this.target, "网络异常，请稍后重试[" + msg.arg1 + "]");
				break;
			}
		};
	};
	
	// handle http code
	private void sendFailMessage4HttpCode(int httpCode) {
		// Integer division groups codes by class: 302 gives 3, 404 gives 4, 503 gives 5, and any
		// other non-2xx code such as 1xx gives 2.
		switch (httpCode / 100) {
		case 3:// 3xx request address is redirected
			
			
			handler.sendMessage(getFailMessage(3, HANDLER_HTTP_FAIL));
			break;
		case 4:// 4xx client request error
			
			
			handler.sendMessage(getFailMessage(4, HANDLER_HTTP_FAIL));
			break;
		case 5:// 5xx server request error
			
			
			handler.sendMessage(getFailMessage(5, HANDLER_HTTP_FAIL));
			break;
		default:

			handler.sendMessage(getFailMessage(2, HANDLER_HTTP_FAIL));
			break;
		}
	}

	private void sendFailMessage4Exception(Exception e) {
		// Both timeout types are IOException subclasses, so they must be tested before the
		// IOException branch or they would report 8 instead of 6 or 7.
		if (e instanceof SocketTimeoutException) {
			handler.sendMessage(getFailMessage(6, HANDLER_OTHER_FAIL));
		} else if (e instanceof ConnectTimeoutException) {
			handler.sendMessage(getFailMessage(7, HANDLER_OTHER_FAIL));
		} else if (e instanceof IOException) {
			handler.sendMessage(getFailMessage(8, HANDLER_OTHER_FAIL));
		} else if (e instanceof NoSuchAlgorithmException) {
			handler.sendMessage(getFailMessage(9, HANDLER_OTHER_FAIL));
		} else if (e instanceof KeyManagementException) {
			handler.sendMessage(getFailMessage(10, HANDLER_OTHER_FAIL));
		} else if (e instanceof KeyStoreException) {
			handler.sendMessage(getFailMessage(11, HANDLER_OTHER_FAIL));
		} else if (e instanceof Exception) {
			handler.sendMessage(getFailMessage(0, HANDLER_OTHER_FAIL));
		}
	}
	
	// send request
	private void request(String address, String content, String rest_method) {
		if (!address.trim().startsWith("http") && !address.trim().startsWith("https"))
			address = "http://" + address.trim();

		if (address.startsWith("https:")) {
			sendHttps(address, content, rest_method);
		} else {
			sendHttp(address, content, rest_method);
		}
	}
	
	private void sendHttp(String address, String content, String method){
		try {
			RunningInfo.out("##### 请求地址: " + address);
			RunningInfo.out("##### 请求数据: " + content);
			
			URL url = new URL(address);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod(method);
			conn.setDoInput(true);
			
			// set request and response time out.
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setConnectTimeout(CONN_TIMEOUT);
			
			conn.addRequestProperty("appId", ZBJFace.getInstance().getAppID());
			conn.addRequestProperty("sessionId", ZBJFace.getInstance().getSessionID());
			conn.addRequestProperty("Content-type", "application/json;charset=UTF-8");
			
			// Only POST writes the body; for any other method the content is logged but not sent.
			if (method.equalsIgnoreCase("POST")) {
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				os.write(content.getBytes());
			}
			
			RunningInfo.out("##### 请求地址: " + address);
			RunningInfo.out("##### 请求数据: " + content);
			
			// getResponseCode sends the request and waits within the two 15-second timeouts; a 2xx
			// reply reads the whole body, and any other code is reported only by its class,
			// without reading the body.
			int code = conn.getResponseCode();
			RunningInfo.out("##### http code: " + code);
			
			if (code >= 200 && code < 300) {
				String str = getString(conn.getInputStream());
				RunningInfo.out("##### 响应数据: " + str);
				
				Message msg = new Message();
				msg.what = HANDLER_HTTP_SUCCESS;
				msg.obj = str;
				handler.sendMessage(msg);
			} else {
				sendFailMessage4HttpCode(code);
			}
		} catch (Exception e) {
			sendFailMessage4Exception(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * what selects the handler branch; arg1 carries the number shown in the error text.
	 */
	private Message getFailMessage(int code, int handler_code) {
		Message msg = new Message();
		msg.what = handler_code;
		msg.arg1 = code;
		return msg;
	}
	

	// https
	private void sendHttps(String address, String content, String method, int state) {
		try {
			RunningInfo.out("##### 请求地址: " + address);
			RunningInfo.out("##### 请求数据: " + content);
			SSLContext context = SSLContext.getInstance("TLS");
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// The factory trusts only the keystore from getKeyStore(state), a single certificate
			// chosen by environment and state, rather than the system's trusted roots.
			tmf.init(getKeyStore(state));

			context.init(null, tmf.getTrustManagers(), new SecureRandom());
			URL url = new URL(address);
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.setSSLSocketFactory(context.getSocketFactory());
			conn.setRequestMethod(method);
			conn.setDoInput(true);

			conn.setReadTimeout(READ_TIMEOUT);
			conn.setConnectTimeout(CONN_TIMEOUT);
			
			conn.addRequestProperty("Content-type", "application/json;charset=UTF-8");
			conn.addRequestProperty("appId", ZBJFace.getInstance().getAppID());
			conn.addRequestProperty("sessionId", ZBJFace.getInstance().getSessionID());
			
			if (method.equalsIgnoreCase("POST")) {
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				os.write(content.getBytes());
			}
			
			int code = conn.getResponseCode();
			RunningInfo.out("##### http code: " + code);
			if (code >= 200 && code < 300) {
				String str = getString(conn.getInputStream());
				RunningInfo.out("##### 响应数据: " + str);
				Message msg = new Message();
				msg.what = HANDLER_HTTP_SUCCESS;
				msg.obj = str;
				handler.sendMessage(msg);
			} else {
				sendFailMessage4HttpCode(code);
			}
		} catch (SSLHandshakeException e) {
			// retry once with the other certificate
			if (ssl_state == 0) {
				// The retry runs on the same worker thread as a nested call; with ssl_state
				// already 1, a handshake failure is reported as code 8, because
				// SSLHandshakeException is an IOException.
				ssl_state += 1;
				sendHttps(address, content, method, ssl_state);
			} else {
				sendFailMessage4Exception(e);
			}
			e.printStackTrace();
		} catch (Exception e) {
			sendFailMessage4Exception(e);
			e.printStackTrace();
		}
	}

	private void sendHttps(String address, String content, String method) {
		sendHttps(address, content, method, ssl_state);
	}
	
	@SuppressWarnings("unused")
	private void printHeader(Map<String, List<String>> map) {
		// Logs one line for each value of each header; keys whose value list is null or empty
		// produce nothing.
		for (Iterator<String> it = map.keySet().iterator(); it.hasNext();) {
			String key = it.next();
			List<String> value = map.get(key);
			if (value != null && !value.isEmpty()) {
				for (String list : value) {
					RunningInfo.out("-------> key: " + key + "  :  " + list);
				}
			}
		}
	}
	
	@SuppressWarnings("resource")
	private KeyStore getKeyStore(int key) {
		KeyStore ks = null;
		InputStream in = null;
		try {
			int rid = 0;
			// Only ENV_RELEASE uses key: 1 selects the older certificate, while 0 or any other
			// value selects v2; the other environments ignore key.
			switch (Config.ENV) {
			case Config.ENV_DEV:
				rid = R.raw.face_dev_env;
				break;
			case Config.ENV_TEST:
				rid = R.raw.face_test_env;
				break;
			case Config.ENV_PRERELEASE:
				rid = R.raw.face_prerel_env;
				break;
			case Config.ENV_RELEASE:
				if (key == 0) {
					rid = R.raw.face_official_v2_env;
				} else if (key == 1) {
					rid = R.raw.face_official_env;
				} else {
					rid = R.raw.face_official_v2_env;
				}
				break;
			case Config.ENV_OLD_RELEASE:
				rid = R.raw.face_official_env;
				break;
			}
			in = context.getResources().openRawResource(rid);
			if (in != null) {
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				X509Certificate cer = (X509Certificate) cf.generateCertificate(in);

				// Builds an empty keystore of the default type that holds the single certificate
				// under the alias "trust"; if a caught error occurs first, the result is null or a
				// keystore without that entry.
				ks = KeyStore.getInstance(KeyStore.getDefaultType());
				ks.load(null, null);
				ks.setCertificateEntry("trust", cer);
			}
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
				in = null;
			}
		}
		return ks;
	}
	
	// send request
	public void send(final Context mContext, final String sUrl, final String sContent, final int iTarget,
			final String rest_method, IHttpCallback httpcallback) {
		if (!TextUtils.isEmpty(sUrl)) {
			// Stored before the task is queued because getKeyStore reads it on the worker thread.
			this.context = mContext;
			final IHttpCallback callback = httpcallback;
			executor.execute(new Runnable() {
				@Override
				public void run() {
					// Posted from the worker just before request runs, so the handler applies this
					// callback and target ahead of the result message for the same request.
					handler.post(new Runnable() {
						@Override
						public void run() {
							HttpManager.this.httpCallback = callback;
							HttpManager.this.target = iTarget;
						}
					});
					request(sUrl, sContent, rest_method);
				}
			});
		} else {
			// A null or empty URL fails at once on the calling thread, without using the executor
			// or the handler.
			httpcallback.onFail(iTarget, "系统繁忙，请稍后重试");
		}
	}

	private String getString(InputStream is) throws IOException {
		
		// Reads 20 KB at a time until end of stream, then decodes all the bytes with the platform
		// default charset.
		byte[] b = new byte[20 * 1024];
		int i = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		while ((i = is.read(b)) != -1) {
			bos.write(b, 0, i);
		}

		bos.flush();

		return new String(bos.toByteArray());

	}

	public interface IHttpCallback {
		/**
		 * what is the iTarget passed to send, which lets one callback tell its requests apart.
		 */
		void onSuccess(int what, String result);

		void onFail(int what, String error);
	}
}
