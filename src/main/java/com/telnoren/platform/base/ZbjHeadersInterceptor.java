/*
 * Rebuilds each outgoing request with fixed device and version headers, and adds the signed-in
 * user's key when there is one.
 */
package com.telnoren.platform.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.utils.PackageUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's common headers to every request of the client: the platform, the app version,
 * the system version and, while a user is signed in, the user key.
 */
public class ZbjHeadersInterceptor implements Interceptor {

    private final String versionName;

    public ZbjHeadersInterceptor(Context context) {
        // Read once when the interceptor is built; the app version does not change while the
        // process runs.
        versionName = PackageUtils.getVersionName(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("x-device", "android")
                .header("x-app-version", versionName == null ? "" : versionName)
                .header("x-os-version", String.valueOf(Build.VERSION.SDK_INT));
        // Read on every request, so signing in or out applies from the next call; an empty key
        // sends no header.
        String userkey = UserCache.getInstance().getUserkey();
        if (!TextUtils.isEmpty(userkey)) {
            builder.header("userkey", userkey);
        }
        return chain.proceed(builder.build());
    }
}
