/*
 * An OkHttp interceptor that adds accessKey and accessTime headers to each outgoing request, plus
 * eid when the device has one. The key is a hash over the app's signing-certificate hash, the
 * request body text, the time from TimeUtils2 and a fixed salt. The time comes from the state that
 * TimeApi fills after a time sync.
 */
package com.telnoren.sdk.login.core.network;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import com.telnoren.sdk.login.core.common.DeviceUtils2;
import com.telnoren.sdk.login.core.common.TimeUtils2;
import com.telnoren.sdk.login.core.util.HashUtils;

public class SignatureInterceptor implements Interceptor {

    private Application application;

    public SignatureInterceptor(Application application) {
        this.application = application;
    }

    /**
     * Recomputed on every call, which includes once per intercepted request.
     */
    public static String getSignatureHash(Application application) {
        return HashUtils.hash(getPackageSignature(application));
    }

    /**
     * Uses only the first signing certificate. If the package lookup fails, it falls back to an
     * empty string.
     */
    private static String getPackageSignature(Application application) {
        String packageName = application.getPackageName();
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            return signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String eid = DeviceUtils2.getEid();

        try {
            RequestBody requestBody = request.body();
            Buffer bf = new Buffer();
            // The body is written into an okio Buffer so its text can be read as UTF-8 and hashed.
            // A bodiless request has a null body, so writeTo throws, and the catch below sends the
            // request without these headers.
            requestBody.writeTo(bf);
            long time = TimeUtils2.getServerTime();
            String original = bf.readString(Charset.forName("UTF-8"));

            // accessKey = hash(签名hash + 请求体 + 时间 + 盐)
            String sha1Hex = getSignatureHash(application) + original + time + "ACCESS_KEY_SALT_PLACEHOLDER";
            // The time is appended as decimal digits, so 12345 becomes "12345", exactly the string
            // later sent in accessTime.
            String accessKey = HashUtils.hash(sha1Hex);

            // eid is added only when it is non-empty; otherwise only accessKey and accessTime are
            // set.
            if (TextUtils.isEmpty(eid)) {
                request = request.newBuilder()
                        .addHeader("accessKey", accessKey)
                        .addHeader("accessTime", "" + time)
                        .build();
            } else {
                request = request.newBuilder()
                        .addHeader("eid", eid)
                        .addHeader("accessKey", accessKey)
                        .addHeader("accessTime", "" + time)
                        .build();
            }
        } catch (Exception e) {
            // 签名失败时按原请求发出
        }
        return chain.proceed(request);
    }
}
