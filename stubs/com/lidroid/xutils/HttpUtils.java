// Stand-in for xUtils 2 (com.lidroid.xutils) HttpUtils: sends requests on OkHttp and calls back on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    /** xUtils' default connect and socket timeout, 15 s. */
    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int connTimeout;

    private int soTimeout = DEFAULT_TIMEOUT;

    private OkHttpClient okHttpClient;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        okHttpClient = null;
        return this;
    }

    private synchronized OkHttpClient client() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(soTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(soTimeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /** GET sends no body, as in xUtils; POST sends the params' entity. */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
            final RequestCallBack<T> callBack) {
        final Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            String contentType = null;
            if (params != null) {
                for (Header header : params.getHeaders()) {
                    if ("Content-Type".equalsIgnoreCase(header.getName())) {
                        contentType = header.getValue();
                    } else {
                        builder.header(header.getName(), header.getValue());
                    }
                }
            }
            RequestBody body = null;
            // Only POST gets a body. For PUT or PATCH, OkHttp's builder rejects the null body with
            // an IllegalArgumentException, which the catch below turns into onFailure, whereas
            // xUtils sends the params' entity with any method.
            if (method == HttpRequest.HttpMethod.POST) {
                HttpEntity entity = params == null ? null : params.getEntity();
                byte[] bytes = entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
                if (contentType == null && entity != null && entity.getContentType() != null) {
                    contentType = entity.getContentType().getValue();
                }
                body = RequestBody.create(contentType == null ? null : MediaType.parse(contentType), bytes);
            }
            request = builder.method(method.name(), body).build();
        } catch (final Exception e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(new HttpException(e), e.getMessage());
                }
            });
            return;
        }
        final boolean bytesResult = wantsBytes(callBack);
        // onStart is the only progress-side callback here; onLoading is never called, while xUtils
        // reports upload and download progress through it.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new HttpException(e), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String reason = response.message();
                if (code >= 300) {
                    response.close();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(code, reason), reason);
                        }
                    });
                    return;
                }
                byte[] bytes = response.body().bytes();
                MediaType mediaType = response.body().contentType();
                Header contentType = response.header("Content-Type") == null ? null
                        : new BasicHeader("Content-Type", response.header("Content-Type"));
                Charset charset = mediaType == null ? null : mediaType.charset();
                Object result = bytesResult ? bytes
                        : new String(bytes, charset == null ? Charset.forName("UTF-8") : charset);
                @SuppressWarnings("unchecked")
                final ResponseInfo<T> info = new ResponseInfo<T>((T) result, contentType, bytes);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(info);
                    }
                });
            }
        });
    }

    /** True when the callback was declared as RequestCallBack&lt;byte[]&gt;; otherwise the result is text. */
    private static boolean wantsBytes(RequestCallBack<?> callBack) {
        for (Class<?> c = callBack.getClass(); c != null && c != RequestCallBack.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == RequestCallBack.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                return arg == byte[].class || (arg instanceof GenericArrayType
                        && ((GenericArrayType) arg).getGenericComponentType() == byte.class);
            }
        }
        return false;
    }
}
