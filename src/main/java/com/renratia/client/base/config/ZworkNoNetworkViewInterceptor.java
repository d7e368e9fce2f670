/*
 * OkHttp interceptor for requests to the API_ZWORK host. It records each distinct full URL under
 * its query-free path in DISPLAY_ERRORVIEW and, while offline, shows a throttled toast. A path can
 * be listed in ZworkNoNetworkInterceptor.REQUEST_NO_NETWORK with only one recorded URL. For such a
 * path, a 504 reply, which OkHttp gives for a forced-cache miss, makes checkResponse block the
 * calling thread on this interceptor's monitor while a no-network view is shown. The view's
 * listener then notifies the monitor, and the 504 is either returned or the request is retried.
 */
package com.renratia.client.base.config;

import android.text.TextUtils;
import android.widget.Toast;

import com.telnoren.platform.config.Config;
import com.renratia.client.base.ZworkSettings;
import com.renratia.client.base.utils.CommonUtils;
import com.renratia.client.base.utils.LogUtils;
import com.renratia.client.base.utils.NetworkUtils;
import com.renratia.client.base.utils.NoNetworkViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ZworkNoNetworkViewInterceptor implements Interceptor {
    public static final String TAG = ZworkNoNetworkViewInterceptor.class.getSimpleName();

    /**
     * Maps a path to the distinct full URLs seen for it. A null value put by ZworkConfig means the
     * path is registered but not yet requested.
     */
    public static Map<String, List<String>> DISPLAY_ERRORVIEW = new HashMap<>();

    public static long lastTimeRequestTime;
    /**
     * Minimum gap between two offline calls to toasty for the second call to show a toast.
     */
    public static final long LEADTIME = 100;//ms

    /**
     * Static, yet written and read under this instance's monitor. It is set from the no-network
     * view's click callback before the waiting thread is notified.
     */
    private static boolean isClickCloseBt = false;
    public static final int CODE_NO_CACHE = 504;


    public ZworkNoNetworkViewInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //不带参数的URL
        String key = request.url().url().getPath();
        //全量URL，包括参数
        String absoluteUrl = request.url().toString();
        Response response;
        if (TextUtils.equals(request.url().host(), CommonUtils.getHost(Config.API_ZWORK))) {
            List<String> urls = DISPLAY_ERRORVIEW.get(key);
            synchronized (this) {
                if (urls == null) {
                    urls = new ArrayList<>();
                }
                if (!urls.contains(absoluteUrl)) {
                    urls.add(absoluteUrl);
                    DISPLAY_ERRORVIEW.put(key, urls);
                }
            }
            if (NetworkUtils.isConnected()) {
                response = chain.proceed(request);
            } else {
                toasty();

                // Several URLs for one path, such as page=1 and page=2 of a list, skip the
                // blocking view and return whatever the network or cache gives.
                if (urls.size() > 1) {
                    response = chain.proceed(request);
                } else {
                    if (!ZworkNoNetworkInterceptor.REQUEST_NO_NETWORK.contains(key)) {
                        response = chain.proceed(request);
                    } else if (!DISPLAY_ERRORVIEW.containsKey(key)) {
                        response = chain.proceed(request);
                    } else {
                        response = chain.proceed(request);
                        response = checkResponse(chain, response);
                    }
                }
            }
        } else {
            response = chain.proceed(request);
        }
        return response;
    }

    private void toasty() {
        synchronized (this) {
            if (!NetworkUtils.isConnected()) {
                long time = System.currentTimeMillis() - lastTimeRequestTime;
                // The gap is measured from the previous offline call, not the previous toast.
                // After a long quiet spell, calls at 0, 50 and 200 ms toast at 0 and 200, because
                // lastTimeRequestTime moves to 50 even though no toast showed then.
                boolean netWork = time >= LEADTIME;
                LogUtils.d(TAG, ">>>>>Toasty Start: " + time);
                final boolean flag = netWork;
                ZworkSettings.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (flag) {
                            Toast.makeText(ZworkSettings.app, "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                lastTimeRequestTime = System.currentTimeMillis();
                LogUtils.d(TAG, ">>>>>Toasty End");
            }
        }
    }

    public Response checkResponse(Chain chain, Response response) throws IOException {
        if (CODE_NO_CACHE == response.code()) {
            try {
                synchronized (this) {
                    String getPathUrl = response.request().url().url().getPath();
                    LogUtils.d(TAG, ">>>>>Start无缓存 无网络 && 阻塞的 url: " + getPathUrl);
                    NoNetworkViewUtils.addNoNetworkView(new NoNetworkViewUtils.OnClickListener() {
                        @Override
                        public void onClick(boolean isClickCacheBt) {
                            synchronized (ZworkNoNetworkViewInterceptor.this) {
                                isClickCloseBt = isClickCacheBt;
                                ZworkNoNetworkViewInterceptor.this.notify();
                            }
                        }
                    });
                    // wait releases the monitor and blocks this network thread until the
                    // listener's notify. The listener needs the same monitor, so its notify cannot
                    // arrive before this wait starts.
                    this.wait();
                    toasty();
                    LogUtils.d(TAG, ">>>>>End无缓存 无网络 && 阻塞的 url: " + getPathUrl);
                    // A false value from the view retries the request and checks again, so another
                    // 504 shows the view again. An interrupt ends the wait and returns the 504 as
                    // it is.
                    if (!isClickCloseBt) {
                        response = chain.proceed(chain.request());
                        response = checkResponse(chain, response);
                    }
                }
            } catch (InterruptedException e) {
            }
        }
        return response;
    }
}
