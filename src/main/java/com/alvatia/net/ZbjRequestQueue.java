/*
 * Sends requests through one static client and runs those queued here one at a time:
 * doNextRequest(holder) adds a holder to requestList, and the head starts only while
 * runRequestHolder is null. doRequest encrypts, sends, then in the response callback decrypts,
 * parses into the uiCallBack's generic type or a Bitmap, sets a ZbjNetResult code and notifies the
 * ui and data callbacks. Success clears runRequestHolder and starts the next request, or first
 * sends the holder's nextRequest; failure clears it and advances only through the ui's onFailure
 * path. doRequest is also called directly for unqueued requests, and sendApiLog posts error
 * reports outside any queue.
 */
package com.alvatia.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.alvatia.config.ZbjConfig;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.log.Log;
import com.alvatia.log.ZbjApiLog;
import com.alvatia.log.ZbjLogManager;
import com.alvatia.secure.ZbjSecureManager;
import com.alvatia.secure.ZbjSecureUtils;
import com.alvatia.utils.JSONHelper;
import com.alvatia.utils.StringUtils;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.apache.http.HttpEntity;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.entity.ByteArrayEntity;

/**
 * 
 * 网络请求链 上个请求未执行完成,就不能执行下个请求
 */
public class ZbjRequestQueue {

    public static final String JSON_FORMAT = "application/json; charset=utf-8";

    /**
     * Shared by every queue and by sendApiLog, so the https schemes registered below apply to all
     * traffic.
     */
    public static HttpUtils_2 httpUtils = new HttpUtils_2(30 * 1000);

    public Queue<ZbjRequestHolder> requestList;

    /**
     * Non-null while this queue has a request or request chain in flight; written from response
     * callbacks, hence volatile, and checked before the next request starts.
     */
    public volatile ZbjRequestHolder runRequestHolder;

    static {
        // Registers an https scheme on port 443 for each configured KeyStore; any exception is
        // swallowed, leaving schemes registered so far in place.
        try {
            ArrayList<KeyStore> keyStoreList = ZbjConfigManager.getInstance()
                    .getKeyStoreList();
            int size = keyStoreList.size();
            for (int i = 0; i < size; i++) {
                ZbjSSLSocketFactory socketFactory = new ZbjSSLSocketFactory(
                        keyStoreList.get(i));
                Scheme sch = new Scheme("https", socketFactory, 443);
                httpUtils.getHttpClient().getConnectionManager()
                        .getSchemeRegistry().register(sch);
            }

        } catch (Exception e) {

        }

    }

    public ZbjRequestQueue() {
        requestList = new LinkedList<ZbjRequestHolder>();
    }

    public void doNextRequest(ZbjRequestHolder requestHolder) {
        if (requestHolder.priority == ZbjRequestHolder.PRIORITY_FIRST) {
            ((LinkedList) requestList).addFirst(requestHolder);
        } else {
            requestList.offer(requestHolder);
        }
        doNextRequest();
    }

    private void doNextRequest() {
        // The head is peeked rather than polled, so it stays in the list until doRequest returns,
        // which it always does with true.
        if (!requestList.isEmpty() && runRequestHolder == null) {
            runRequestHolder = requestList.peek();
            Log.d("-----doNextRequest----", runRequestHolder.url);
            if (doRequest(runRequestHolder)) {
                requestList.poll();
            }
        }
    }

    public boolean doRequest(final ZbjRequestHolder requestHolder) {
        // The ui hears of the start first, then encryptRequest prepares the params that send
        // transmits.
        onRequestStart(requestHolder);
        ZbjSecureManager.getInstance().encryptRequest(requestHolder);
        httpUtils.send(requestHolder.requestType, requestHolder.url,
                requestHolder.requestParams, new RequestCallBack<byte[]>() {

                    @Override
                    public void onStart() {
                        requestHolder.startTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<byte[]> res) {
                        requestHolder.endTime = System.currentTimeMillis();
                        boolean success = true;
                        ZbjResponse responseData = null;
                        // The text branch parses requestHolder.result, so decryptResponse must
                        // fill it; it may also set a decrypt or sign error code, which the
                        // null-data branch keeps.
                        ZbjSecureManager.getInstance().decryptResponse(requestHolder, res);
                        // A content type such as image/png yields a Bitmap wrapper instead of
                        // JSON, and result becomes the text image for logs.
                        if (res.contentType != null
                                && res.contentType.getValue().contains("image")) {

                            responseData = createBitmap(res.getImageBytes());
                            requestHolder.result = "image";
                        } else {
                            // Without a uiCallBack there is no parse target, so responseData stays
                            // null and the response is classed as a data error below.
                            if (requestHolder.uiCallBack != null) {
                                responseData = (ZbjResponse) JSONHelper.jsonToObject(requestHolder.result,
                                        requestHolder.uiCallBack
                                                .getGenericType());
                            }
                        }

                        // Null data means DATA_ERROR unless decryption already set DECRYPT_ERROR
                        // or SIGN_ERROR; data that parsed but flags isDataError becomes BS_ERROR
                        // with the server's message and keeps the parsed object.
                        if (responseData == null) {
                            success = false;
                            // 解析失败
                            // 解密失败已有错误码
                            if (requestHolder.resultCode != ZbjNetResult.RESULT_DECRYPT_ERROR
                                    && requestHolder.resultCode != ZbjNetResult.RESULT_SIGN_ERROR) {
                                requestHolder.resultCode = ZbjNetResult.RESULT_DATA_ERROR;
                            }
                            requestHolder.result = String.valueOf(res.result);
                        } else if (responseData.isDataError()) {
                            success = false;
                            // 业务失败
                            requestHolder.resultCode = ZbjNetResult.RESULT_BS_ERROR;
                            requestHolder.result = responseData.getZbjErrMsg();
                            requestHolder.data = responseData;
                        }

                        if (success) {
                            requestHolder.data = responseData;
                            requestHolder.resultCode = ZbjNetResult.RESULT_OK;
                            onRequestSuccess(requestHolder);
                            // A chained request is sent directly, skipping requestList, while
                            // runRequestHolder stays set, so queued requests wait for the whole
                            // chain. Example: A.nextRequest is B; A succeeds and B is sent; B
                            // succeeds with no nextRequest, so runRequestHolder is cleared and the
                            // list head starts. A failure anywhere ends the chain.
                            ZbjRequestHolder nextRequest = requestHolder.nextRequest;
                            if (nextRequest == null) {
                                runRequestHolder = null;
                                doNextRequest();
                            } else {
                                Log.d("-----doNextQueueRequest----", nextRequest.url);
                                doRequest(nextRequest);
                            }
                        } else {
                            // Frees the queue slot before callbacks run; onRequestFailed decides
                            // whether the list advances.
                            runRequestHolder = null;
                            requestHolder.errMsg = requestHolder.result;
                            onRequestFailed(requestHolder);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String errMsg) {
                        requestHolder.endTime = System.currentTimeMillis();
                        runRequestHolder = null;
                        // HTTP 400 and 401 both count as sign errors; any other code is a network
                        // error, which onRequestFailed may turn into a retry. result gets the
                        // fixed message, errMsg the library's text.
                        if (e.getExceptionCode() == 401) {
                            requestHolder.resultCode = ZbjNetResult.RESULT_SIGN_ERROR;
                            requestHolder.result = ZbjNetResult.SIGN_ERROR;

                        } else if (e.getExceptionCode() == 400) {
                            requestHolder.resultCode = ZbjNetResult.RESULT_SIGN_ERROR;
                            requestHolder.result = ZbjNetResult.SIGN_ERROR;

                        } else {
                            requestHolder.resultCode = ZbjNetResult.RESULT_NET_ERROR;
                            requestHolder.result = ZbjNetResult.NET_ERROR;
                        }
                        requestHolder.errMsg = errMsg;
                        onRequestFailed(requestHolder);
                    }

                });
        return true;
    }

    public void sendApiLog(ZbjRequestHolder exceptionHolder) {
        // Skipped for RSA-encrypted requests, and when no log url or project is configured.
        if (exceptionHolder.encryptType != ZbjRequestHolder.ENCRYPT_RSA) {
            String url = ZbjConfigManager.getInstance().getApiLogUrl();
            String project = ZbjConfigManager.getInstance().getProject();
            if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(project)) {
                RequestParams params = new RequestParams();
                params.setContentType("application/json; charset=utf-8");
                ZbjApiLog apiLog = new ZbjApiLog();
                long time;
                // Uses server-aligned time when a sync is recorded: server time at sync plus local
                // time elapsed since. Example: javaSystime 5000000, javaLocaltime 2000000, now
                // 2000300 gives 5000300, and adding 60000 gives 5060300.
                if (ZbjConfig.javaSystime != 0) {
                    time = ZbjConfig.javaSystime + System.currentTimeMillis()
                            - ZbjConfig.javaLocaltime;
                } else {
                    time = System.currentTimeMillis();
                }
                time = time + 60 * 1000;
                apiLog.setLogKey(ZbjSecureUtils.encrypt4aes("{\"date\":" + time + "}",
                        "AES_KEY_PLACEHOLDER"));
                apiLog.setInterfaceUrl(exceptionHolder.url);
                apiLog.setError(exceptionHolder.errMsg);
                apiLog.setParam(ZbjSecureManager.getInstance().decryptParams(exceptionHolder));
                apiLog.setType("android");
                apiLog.setProject(project);
                String jsonStr = JSONHelper.objToJson(apiLog);
                HttpEntity entity = new ByteArrayEntity(jsonStr.getBytes());
                params.setBodyEntity(entity);
                // Null ui and callbacks, sent straight through httpUtils, so no queue, ui or data
                // callback is involved; the response is decrypted only to log it.
                final ZbjRequestHolder requestHolder = new ZbjRequestHolder(null,
                        url, params, HttpRequest.HttpMethod.POST, null);
                requestHolder.encryptType = ZbjRequestHolder.ENCRYPT_AES;
                ZbjSecureManager.getInstance().encryptRequest(requestHolder);
                httpUtils.send(requestHolder.requestType, requestHolder.url,
                        requestHolder.requestParams, new RequestCallBack<byte[]>() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(ResponseInfo<byte[]> res) {
                                ZbjSecureManager.getInstance().decryptResponse(requestHolder, res);
                                Log.d("-----sendApiLog----", requestHolder.result);
                            }

                            @Override
                            public void onFailure(HttpException e, String errMsg) {
                                Log.d("-----sendApiLog----", "falied");
                            }
                        });

            }
        }
    }

    private ZbjResponse createBitmap(byte[] bytes) {
        // decodeByteArray returns null for bytes it cannot decode, and the wrapper still reports
        // no data error, so such a response counts as success with a null bitmap.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        ZbjResponse responseData = new ZbjResponse() {

            @Override
            public boolean isDataError() {
                return false;
            }

            @Override
            public String getZbjErrMsg() {
                return null;
            }
        };
        responseData.setBitmap(bitmap);
        return responseData;
    }

    public void onRequestStart(ZbjRequestHolder requestHolder) {
        ZbjRequestCallBack callBack = requestHolder.ui;
        if (callBack != null) {
            callBack.onRequestStart(requestHolder);
        }
    }

    /**
     * Data callbacks and ui.onSuccess run only when a ui is set; in DEBUG with isDoWeb they are
     * skipped and result is replaced by a fixed message. Logging happens either way.
     */
    public void onRequestSuccess(ZbjRequestHolder requestHolder) {
        ZbjRequestCallBack callBack = requestHolder.ui;
        if (callBack != null) {
            if (ZbjConfig.DEBUG && ZbjLogManager.getInstance().isDoWeb()) {
                requestHolder.retry = false;
                requestHolder.result = "网络请求执行成功";
            } else {
                notificationUIAndController(requestHolder);
                callBack.onSuccess(requestHolder);
            }
        }
        logPrint("onRequestSuccess", requestHolder);
        logInsert(requestHolder);

    }

    private void notificationUIAndController(ZbjRequestHolder requestHolder) {
        // A sign error reaches neither data callback; otherwise bsCallBack is told before
        // uiCallBack, both with the same code, data and result.
        if (requestHolder.resultCode != ZbjNetResult.RESULT_SIGN_ERROR) {
            if (requestHolder.bsCallBack != null) {
                requestHolder.bsCallBack.onComplete(requestHolder.resultCode,
                        requestHolder.data, requestHolder.result);
            }
            if (requestHolder.uiCallBack != null) {
                requestHolder.uiCallBack.onComplete(requestHolder.resultCode,
                        requestHolder.data, requestHolder.result);
            }
        }
    }

    public void onRequestFailed(ZbjRequestHolder requestHolder) {
        ZbjRequestCallBack callBack = requestHolder.ui;
        if (callBack != null) {
            if (ZbjConfig.DEBUG && ZbjLogManager.getInstance().isDoWeb()) {
                requestHolder.retry = false;
                requestHolder.result = "网络请求执行成功";
            }
            notificationUIAndController(requestHolder);
            // Retry needs result to be the NET_ERROR constant set in onFailure and retry to be
            // true; that path leaves the queue idle until doNextRequest(holder) is next called,
            // while onFailure advances it. With no ui, the list is not advanced either.
            if (requestHolder.result == ZbjNetResult.NET_ERROR
                    && requestHolder.retry) {
                callBack.retry(requestHolder);
            } else {
                callBack.onFailure(requestHolder);
                doNextRequest();
            }
        }
        logPrint("onRequestFailed", requestHolder);
        logInsert(requestHolder);
    }

    /**
     * Only drops waiting requests: an in-flight request still completes, runs its callbacks and
     * clears runRequestHolder.
     */
    public void close() {
        requestList.clear();
    }

    private void logPrint(String tag, ZbjRequestHolder requestHolder) {
        // DEBUG only; an exception while decrypting params for the body line is caught and
        // ignored.
        if (ZbjConfig.DEBUG) {
            Log.d("--" + tag + "--url:", requestHolder.url + "");
            try {
                Log.d("--" + tag + "--body:", ZbjSecureManager
                        .getInstance().decryptParams(requestHolder));
            } catch (Exception e) {

            }
            Log.d("--" + tag + "--result:", requestHolder.result + "");
        }
    }

    private void logInsert(ZbjRequestHolder requestHolder) {
        // Stores the finished holder with ZbjLogManager in DEBUG builds only.
        if (ZbjConfig.DEBUG) {
            ZbjLogManager.getInstance().addLog(requestHolder);
        }
    }

}
