/*
 * Runs a GET through the given OkHttp client asynchronously and reports back on the main thread,
 * so callbacks may touch views directly. In the local environment the host part of the address is
 * first replaced with Config.LOCAL_HOST. A transport failure reports the exception message, a
 * non-2xx answer reports its status code, and a 2xx answer hands over the body text.
 */
package com.alvatia.witkey.forum.controller;

import android.os.Handler;
import android.os.Looper;

import com.telnoren.platform.config.Config;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the classroom GET requests and hands the answer body to the callback on the main thread.
 */
public class ClassroomBaseController {

    private Handler handler = new Handler(Looper.getMainLooper());

    public interface SimpleCallBack {
        void onSuccess(String result);

        void onFailed(String errorMsg);
    }

    protected void doSimpleGetRequest(String url, OkHttpClient client, final SimpleCallBack callBack) {
        // 本机环境：请求发往本机服务
        if (Config.type == Config.TYPE_LOCAL && Config.LOCAL_HOST != null) {
            // The pattern removes the scheme, the host and the first slash, so only the path and
            // query remain after LOCAL_HOST, which therefore has to supply its own trailing slash.
            url = url.replaceFirst("^https?://[^/]+/", Config.LOCAL_HOST);
        }
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFailed(e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                // The body is read here, on the OkHttp thread, because reading it blocks and it
                // can be read only once. A missing body gives null.
                final String body = response.body() == null ? null : response.body().string();
                final int code = response.code();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        if (ok) {
                            callBack.onSuccess(body);
                        } else {
                            // For example, a 404 answer is reported as the text HTTP 404.
                            callBack.onFailed("HTTP " + code);
                        }
                    }
                });
            }
        });
    }
}
