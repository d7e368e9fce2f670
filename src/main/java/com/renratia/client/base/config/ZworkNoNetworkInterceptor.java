/*
 * OkHttp interceptor that works only while the device is offline and only on requests to the
 * API_ZWORK host whose URL path is listed in REQUEST_NO_NETWORK. It rebuilds those requests with
 * CacheControl.FORCE_CACHE, so OkHttp answers from its cache. All other requests go on unchanged.
 */
package com.renratia.client.base.config;

import android.text.TextUtils;

import com.telnoren.platform.config.Config;
import com.renratia.client.base.utils.CommonUtils;
import com.renratia.client.base.utils.LogUtils;
import com.renratia.client.base.utils.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ZworkNoNetworkInterceptor implements Interceptor {
    public static final String TAG = ZworkNoNetworkInterceptor.class.getSimpleName();
    /**
     * Filled by ZworkConfig.initCacheUrls and matched against the path alone, so /a?page=1 and
     * /a?page=2 share one entry.
     */
    public static List<String> REQUEST_NO_NETWORK = new ArrayList<>();


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //全量URL，包括参数
        String absoluteUrl = request.url().toString();
        //不带参数的URL
        String key = request.url().url().getPath();
        LogUtils.d(TAG, ">>>>>absoluteUrl: " + absoluteUrl + ", key: " + key);
        if (TextUtils.equals(request.url().host(), CommonUtils.getHost(Config.API_ZWORK)) && !NetworkUtils.isConnected()) {
            if (REQUEST_NO_NETWORK.contains(key)) {
                LogUtils.d(TAG, ">>>>>无网络 key: " + key);
                // With FORCE_CACHE and no stored response, OkHttp returns a 504 instead of using
                // the network, and ZworkNoNetworkViewInterceptor checks for that 504.
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
        }

        Response response = chain.proceed(request);
        return response;
    }
}
