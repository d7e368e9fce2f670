/*
 * Retries calls to the API_ZWORK host that fail a signature check with status 412 and an x-reason
 * header. checkResponse sends the request and, on that failure and under a class-wide lock, calls
 * retryInit to fetch a new timestamp and salt into the shared Salt singleton. It then either shows
 * a retry dialog if Salt.isNull() still holds, or passes a re-signed copy to checkAuthResponse,
 * which resends it recursively. buildNewRequest reads Salt to compute the x-request-token header,
 * so it must run after retryInit has filled Salt.
 */
package com.renratia.client.base.config;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.tianpeng.client.tina.utils.JSONHelper;
import com.telnoren.platform.config.Config;
import com.renratia.client.base.ZworkSettings;
import com.renratia.client.base.bean.InitResponse;
import com.renratia.client.base.bean.Salt;
import com.renratia.client.base.utils.CommonUtils;
import com.renratia.client.base.utils.LogUtils;
import com.renratia.client.base.utils.MD5;
import com.renratia.client.base.utils.ThreadUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class ZworkVerifySignatureInterceptor implements Interceptor {
    /**
     * Together with a non-empty x-reason header from the API_ZWORK host, this status marks a
     * failed signature check.
     */
    private static final int CODE_VERIFY_FAIL = 412;
    /**
     * Shared retry cap: each counter starts at 0 and another attempt runs only while the
     * incremented count is below 3, so one trigger allows at most 3 init calls and 3 re-signed
     * requests.
     */
    private static final int TOTAL_RETRY = 3;
    public static final String RESPONSE_HEADER_REASON = "x-reason";
    public static final String SYSTEM_INIT = "/system-init/";
    public static final String TAG = ZworkVerifySignatureInterceptor.class.getSimpleName();

    private int retrySystemInitCount;
    private int retryAuthFailedCount;

    @Override
    public Response intercept(Chain chain) throws IOException {
        //okhttp正常流程进入
        Request request = chain.request();
        return checkResponse(chain, request);
    }

    /**
     * Returns the first response untouched unless it is a 412 with x-reason from the API_ZWORK
     * host; for example, a 412 from another host goes straight back to the caller.
     */
    private Response checkResponse(Chain chain, Request request) throws IOException {
        Response originalResponse = chain.proceed(request);
        String reason = originalResponse.header(RESPONSE_HEADER_REASON);
        String host = request.url().host();
        LogUtils.d(TAG, ">>>>>checkResponse: " + chain.request().url().url().getPath() + ", code "
                + originalResponse.code());
        if (!TextUtils.isEmpty(reason)
                && TextUtils.equals(host, CommonUtils.getHost(Config.API_ZWORK))
                && CODE_VERIFY_FAIL == originalResponse.code()) {
            // The class-wide lock lets only one thread at a time refresh Salt and reset or use the
            // counters.
            synchronized (ZworkVerifySignatureInterceptor.class) {
                retrySystemInitCount = 0;
                retryInit();
                // When Salt.isNull() still holds after init, the original 412 is returned and the
                // user is offered a manual retry.
                if (Salt.isNull()) {
                    showDialog();
                } else {
                    retryAuthFailedCount = 0;
                    //重新添加签名请求头
                    Request newRequest = buildNewRequest(request);
                    // The first response is closed before it is replaced, so its connection is
                    // released.
                    originalResponse.close();
                    //重新请求
                    originalResponse = checkAuthResponse(chain, newRequest);
                }
            }
        }
        return originalResponse;
    }

    //重新请求的时候也有可能失败，这时要吐Toast提示
    private Response checkAuthResponse(Chain chain, Request request) throws IOException {
        Response originalResponse = chain.proceed(request);
        String reason = originalResponse.header(RESPONSE_HEADER_REASON);
        String host = request.url().host();
        LogUtils.d(TAG, ">>>>>checkAuthResponse: " + chain.request().url().url().getPath() + ", code "
                + originalResponse.code());
        if (!TextUtils.isEmpty(reason)
                && TextUtils.equals(host, CommonUtils.getHost(Config.API_ZWORK))
                && CODE_VERIFY_FAIL == originalResponse.code()) {
            retryAuthFailedCount++;
            if (retryAuthFailedCount < TOTAL_RETRY) {
                Request newRequest = buildNewRequest(request);
                originalResponse.close();
                originalResponse = checkAuthResponse(chain, newRequest);
            } else {
                showAuthFailedTip();
            }
        }
        return originalResponse;
    }


    //重新新建了一个请求，保证其在request参数不变的情况下，添加认证请求头
    private Request buildNewRequest(Request request) throws IOException {
        // The timestamp is the one held in Salt, which retryInit sets from the init response, not
        // the device clock.
        String timestamp = Salt.getInstance().getTime() + "";
        String url = request.url().toString().replace(Config.API_ZWORK, "");
        LogUtils.d(TAG, "buildNewRequest url: " + url);
        RequestBody requestBody = request.body();
        String body = "";
        // A null body signs as an empty string; otherwise the body is copied into a Buffer so its
        // text can be read.
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            body = buffer.readString(Charset.forName("UTF-8"));
        }
        String srcMD5 = "YOUR_SIGN_SECRET" + timestamp + Salt.getInstance().getSalt() + url + body;
        String signature = timestamp + "," + Salt.getInstance().getSalt() + ":" + MD5.md5(srcMD5);
        String encodeSignature = Base64.encodeToString(signature.getBytes("UTF-8"), Base64.NO_WRAP);
        return request.newBuilder()
                .header("x-request-token", encodeSignature)
                .build();
    }

    /**
     * Client with no interceptors, created lazily in retryInit, so the init request bypasses this
     * interceptor.
     */
    private OkHttpClient mOkHttpClient;

    private void showDialog() {
        ZworkSettings.mHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity act = ZworkSettings.getCurActivity();
                if (act == null) {
                    Toast.makeText(ZworkSettings.app, "初始化失败", Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(act).setTitle("提示").setMessage("初始化失败，请重试")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // retryInit blocks on network I/O, so the button runs it on a
                                    // cached-pool thread; it only refreshes Salt and does not
                                    // resend the failed request.
                                    ThreadUtils.get(ThreadUtils.Type.CACHED).run(new ThreadUtils.TpRunnable() {
                                        @Override
                                        public Object execute() {
                                            retryInit();
                                            return null;
                                        }
                                    });
                                }
                            }).create().show();
                }
            }
        });
    }

    private void showAuthFailedTip() {
        ZworkSettings.mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ZworkSettings.app, "验签失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Blocking signed GET to API_ZWORK + SYSTEM_INIT, timed by the device clock. A null or
     * isNull() response recurses until retrySystemInitCount reaches TOTAL_RETRY; an IOException
     * ends the attempt and leaves Salt unchanged.
     */
    private void retryInit() {
        LogUtils.d(TAG, ">>>>>>>retryInit " + retrySystemInitCount);
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder().build();
        }
        String encodeSignature = null;
        long timestamp = System.currentTimeMillis();
        try {
            // Same scheme as buildNewRequest, but it signs the fixed SYSTEM_INIT path with no
            // body.
            String srcMD5 = "YOUR_SIGN_SECRET" + timestamp + Salt.getInstance().getSalt() + SYSTEM_INIT;
            String signature = timestamp + "," + Salt.getInstance().getSalt() + ":" + MD5.md5(srcMD5);
            encodeSignature = Base64.encodeToString(signature.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(Config.API_ZWORK + SYSTEM_INIT).get()
                .addHeader("x-device", "android")
                .addHeader("x-request-token", encodeSignature).build();
        try {
            Response response = mOkHttpClient.newCall(request).execute();

            InitResponse initResponse = (InitResponse) JSONHelper.jsonToObject(response.body().string(), InitResponse
                    .class);
            if (initResponse == null || initResponse.isNull()) {
                retrySystemInitCount++;
                if (retrySystemInitCount < TOTAL_RETRY) {
                    retryInit();
                }
            } else {
                Salt.getInstance().setTime(initResponse.getTimestamp());
                Salt.getInstance().setSalt(initResponse.getSalt());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
