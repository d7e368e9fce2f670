/*
 * Sends customer-service form POSTs through one shared OkHttpClient, and the three methods differ
 * only in the Cookie header: it is sent as given, wrapped as sessionId, or left out. Every public
 * method builds a request and hands it to enqueue, which returns at once. The outcome reaches the
 * callback later on an OkHttp worker thread, so any UI work done there must be posted to the main
 * thread.
 */
package io.rong.servicekit.http;

import java.io.IOException;

import io.rong.servicekit.ICustomerServiceCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 客服服务的 POST 请求（OkHttp 异步）：结果在 OkHttp 的线程上交给 ICustomerServiceCallback
 */
public class HttpClient {

    /**
     * One client serves every call, so all requests share its connection pool and dispatcher
     * threads.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * 带客服登录 cookie（csToken）的请求
     */
    public void httpClientPostWithCookie(String url, String cookie, RequestBody formBody,
                                         ICustomerServiceCallback callback) throws IOException {
        // A null cookie still sends a Cookie header, only with empty text.
        Request request = new Request.Builder().url(url).header("Cookie", cookie == null ? "" : cookie)
                .post(formBody).build();
        enqueue(request, callback);
    }

    /**
     * cookie 作为 sessionId 发送
     */
    public void httpClientPostWithCookieSessionId(String url, String cookie, RequestBody formBody,
                                                  ICustomerServiceCallback callback) throws IOException {
        // Example: cookie "abc" is sent as "sessionId=abc", and a null cookie as "sessionId=".
        Request request = new Request.Builder().url(url).header("Cookie", "sessionId=" + (cookie == null ? "" : cookie))
                .post(formBody).build();
        enqueue(request, callback);
    }

    /**
     * 不带 cookie 的请求（登录）
     */
    public void httpClientPost(String url, RequestBody formBody, ICustomerServiceCallback callback) throws IOException {
        Request request = new Request.Builder().url(url).post(formBody).build();
        enqueue(request, callback);
    }

    /**
     * Network failures go to onError, and the IOException is dropped. Any HTTP response, error
     * statuses included, goes to onSuccess as an open Response whose body the callback receives.
     * With a null callback, both outcomes are discarded.
     */
    private void enqueue(Request request, final ICustomerServiceCallback callback) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });
    }
}
