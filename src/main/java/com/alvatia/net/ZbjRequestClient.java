/*
 * Wraps an OkHttp client that sends one request task asynchronously and reports through a
 * ZbjReponseCallBack. doRequest calls onStart, then builds the request with excuteRequest: either
 * a multipart form, or a JSON POST or GET passed through ZbjSecureManager. On a 2xx reply it
 * either decodes a bitmap or has the secure manager decrypt the bytes before onSuccess. Non-2xx
 * replies and transport failures both go to onFailed. Except for onStart, callbacks run on
 * OkHttp's worker thread, not on the caller's thread.
 */
package com.alvatia.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alvatia.secure.ZbjSecureManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ZbjRequestClient {

    /**
     * Header name added to every request built by excuteRequest, paired with the fixed value
     * below.
     */
    public static final String HEADER_NET_CLIENT_TAG = "header_net_client_tag";
    private static final String headerNetClientTagValue = "headerNetClientTagValue";
    private OkHttpClient mOkHttpClient;

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Builds a client with 30-second connect and read timeouts, retry on connection failure, and a
     * disk cache of 1,048,576 bytes in a HttpCache folder under cachePath.
     */
    public ZbjRequestClient(String cachePath) {

        File cacheDirectory = new File(cachePath, "HttpCache");
        //设置缓存 1M
        Cache cache = new Cache(cacheDirectory, 1024 * 1024);

        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool())
                .retryOnConnectionFailure(true)
                .cache(cache)
                .build();
    }

    /**
     * Uses the given client as is; null falls back to the same timeouts and retry setting as the
     * path constructor, but with no cache.
     */
    public ZbjRequestClient(OkHttpClient okHttpClient) {
        init(okHttpClient);
    }

    private void init(OkHttpClient okHttpClient) {
        if (okHttpClient != null) {
            mOkHttpClient = okHttpClient;
        } else {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                    .readTimeout(30000L, TimeUnit.MILLISECONDS)
                    .connectionPool(new ConnectionPool())
                    .retryOnConnectionFailure(true)
                    .build();
        }
    }

    /**
     * 执行网络请求
     *
     * @param requestTask     请求任务
     * @param reponseCallBack 请求回调
     * @return 是否操作成功
     */
    public boolean doRequest(final ZbjBaseRequestTask requestTask, final ZbjReponseCallBack reponseCallBack) {
        if (mOkHttpClient == null) {
            return false;
        }

        // onStart runs on the caller's thread before excuteRequest reads the task's params, so
        // anything it changes there is used in the request.
        if (null != reponseCallBack)
            reponseCallBack.onStart(requestTask);

        final Request request = excuteRequest(requestTask);
        // The true returned below only means the call was queued; the outcome arrives later
        // through the callback.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Image tasks skip decryption. The result is set to the marker "image" and the
                    // bitmap goes to onBitmapSuccess; the bitmap is null if reading or decoding
                    // failed.
                    if (requestTask.isImage) {
                        requestTask.result = "image";
                        Bitmap bmp = createBitmap(response.body().byteStream());
                        if (null != reponseCallBack)
                            reponseCallBack.onBitmapSuccess(bmp);
                    } else {
                        byte[] bytes = response.body().bytes();
                        // onSuccess is given requestTask.result after this call, so whatever
                        // decryptResponse leaves in that field is what the callback sees.
                        ZbjSecureManager.getInstance().decryptResponse(requestTask, bytes);
                        if (null != reponseCallBack)
                            reponseCallBack.onSuccess(requestTask.result);
                    }
                } else {
                    // Non-2xx replies pass the HTTP status and the raw, undecrypted body text to
                    // onFailed.
                    if (null != reponseCallBack)
                        reponseCallBack.onFailed(response.code(), response.body().string());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as timeouts are reported as 400 with the exception
                // message, so by code alone they look the same as a real HTTP 400.
                if (null != reponseCallBack)
                    reponseCallBack.onFailed(400, e.getMessage());
            }
        });
        return true;
    }

    /**
     * 执行请求
     *
     * @param requestTask
     *         请求任务
     * @return 请求对象
     */
    private Request excuteRequest(final ZbjBaseRequestTask requestTask) {
        Request request;
        Request.Builder builder = new Request.Builder().url(requestTask.requestParams.url);
        //在请求头中添加网络规范
        if (headerNetClientTagValue != null) {
            builder.addHeader(HEADER_NET_CLIENT_TAG, headerNetClientTagValue);
        }
        // Form requests are always sent as a multipart POST whatever isPost says, and they are
        // never passed to encryptRequest.
        if (requestTask.requestParams.isForm) {
            //创建MultipartBuilder对象
            MultipartBody.Builder multipartBodyBuilder;
            // With no boundary given, OkHttp generates a random one.
            if (requestTask.requestParams.boundary != null) {
                multipartBodyBuilder = new MultipartBody.Builder(requestTask.requestParams.boundary);
            } else {
                multipartBodyBuilder = new MultipartBody.Builder();
            }
            //设置类型
            multipartBodyBuilder.setType(MultipartBody.FORM);
            //增加表单键值对
            HashMap<String, Object> formParas = requestTask.requestParams.formParams;
            if (formParas != null) {
                for (Map.Entry<String, Object> entry : formParas.entrySet()) {
                    String name = entry.getKey();
                    Object value = entry.getValue();
                    // Non-file values are sent as their toString text, so a null value throws
                    // NullPointerException here.
                    if (!(value instanceof File)) {
                        multipartBodyBuilder.addFormDataPart(name, value.toString());
                    } else {
                        //文件按图片类型上传
                        File file = (File) value;
                        MediaType fileType = MediaType.parse("image/*");
                        multipartBodyBuilder.addFormDataPart(name, file.getName(), RequestBody.create(fileType, file));
                    }
                }
            }
            request = builder.post(multipartBodyBuilder.build()).build();
        } else {
            //增加json头
            builder.header("Content-Type", "application/json;charset=utf-8");
            ZbjSecureManager.getInstance().encryptRequest(requestTask, builder);
            if (requestTask.requestParams.isPost) {
                if (requestTask.requestParams.jsonParams != null) {
                    // The body has no media type of its own, so the Content-Type header set above
                    // is the one sent.
                    request = builder.post(RequestBody.create((MediaType) null, requestTask.requestParams.jsonParams)).build();
                } else {
                    // A POST without JSON still gets an empty body, because OkHttp rejects a POST
                    // that has no body.
                    request = builder.post(RequestBody.create((MediaType) null, "")).build();
                }
            } else {
                // GET requests send no body, so jsonParams is ignored in this case.
                request = builder.get().build();
            }
        }
        return request;
    }

    /**
     * 创建位图
     *
     * @param in 输入流
     * @return 位图
     */
    private Bitmap createBitmap(InputStream in) {
        Bitmap bmp = null;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // The whole stream is buffered in memory in 1024-byte chunks before decoding. A read error
        // returns null, and bytes that BitmapFactory cannot decode also give null.
        try {
            while ((len = in.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            in.close();
            byte[] bmp_buffer = outStream.toByteArray();
            bmp = BitmapFactory.decodeByteArray(bmp_buffer, 0, bmp_buffer.length);
        } catch (Exception e) {
            return bmp;
        }
        return bmp;
    }
}
