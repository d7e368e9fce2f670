/*
 * Rebuilds each request with a fixed User-Agent. header replaces any value set earlier, so every
 * call carries only this one.
 */
package com.telnoren.platform.base;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request of the client with the app's user agent.
 */
public class WitkeyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("User-Agent", "witkey-android")
                .build();
        return chain.proceed(request);
    }
}
