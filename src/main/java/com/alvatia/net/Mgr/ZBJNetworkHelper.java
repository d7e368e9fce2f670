/*
 * Wraps a ZbjRequestClient built on the given OkHttpClient and turns its success, failure and
 * bitmap callbacks into one ZBJCallbackEx.onComplete call on the main thread. The result is a
 * two-slot Object array: slot 0 holds a status code, and slot 1 holds the body text, the bitmap or
 * an error message. A ZBJRequestTimeObject records when the request started and ended. Text
 * results are also logged when debug is on.
 */
package com.alvatia.net.Mgr;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alvatia.config.ZbjConfig;
import com.alvatia.log.Log;
import com.alvatia.net.ZBJCallbackEx;
import com.alvatia.net.ZbjBaseRequestTask;
import com.alvatia.net.ZbjReponseCallBack;
import com.alvatia.net.ZbjRequestClient;

import okhttp3.OkHttpClient;

public class ZBJNetworkHelper {
    private ZbjRequestClient mZbjRequestClient;
    /**
     * Bound to the main Looper, so every posted onComplete runs on the UI thread, whichever thread
     * the client reports on.
     */
    private Handler handler= new Handler(Looper.getMainLooper());

    public ZBJNetworkHelper(OkHttpClient okHttpClient) {
        mZbjRequestClient = new ZbjRequestClient(okHttpClient);
    }

    public OkHttpClient getOkHttpClient() {
        return mZbjRequestClient.getOkHttpClient();
    }

    /**
     * 单请求，结果在主线程回调
     * @param requestTask
     * @param callback
     * @return 请求是否已发出
     */
    public boolean sendRequest(final ZBJRequestTask requestTask, final ZBJCallbackEx callback) {
        if (null == requestTask) {
            return false;
        }

        final ZBJRequestTimeObject timeObj = new ZBJRequestTimeObject();
        // Stamped before the client is called and again in each result callback, so the span
        // covers the whole round trip.
        timeObj.setCurStartTime();


        mZbjRequestClient.doRequest(requestTask, new ZbjReponseCallBack() {

            @Override
            public void onStart(ZbjBaseRequestTask request) {

            }

            @Override
            public void onSuccess(String response) {

                timeObj.setCurEndTime();
                // Status 0 marks success, and slot 1 carries the raw response string.
                Object[] responseObj = new Object[]{0, response};
                if (null != callback) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(responseObj, timeObj);
                        }
                    });

                }

                // Logging runs on the client's callback thread, possibly before the posted
                // callback has run.
                logPrint("onRequestSuccess", requestTask, responseObj[1] + "");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

                timeObj.setCurEndTime();
                Object[] responseObj = new Object[2];
                // Error codes 600 and 601 map to status 6 with a key-expired message, which
                // ZBJRequestMgr checks for key handling; any other code, for example 404, becomes
                // status 1 with the generic network message.
                if (errorCode == 600 || errorCode == 601) {
                    responseObj[0] = 6;
                    responseObj[1] = "密钥过期";
                } else {
                    responseObj[0] = 1;
                    responseObj[1] = "网络出问题了，请检查网络";
                }


                if (null != callback) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(responseObj, timeObj);
                        }
                    });

                }

                logPrint("onRequestFailed", requestTask, responseObj[1] + "");
            }

            @Override
            public void onBitmapSuccess(Bitmap bitmap) {
                timeObj.setCurEndTime();
                final Object[] responseObj = new Object[]{0, bitmap};
                if (null != callback) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(responseObj, timeObj);
                        }
                    });
                }
            }
        });

        // True only means the request was handed to the client; its outcome arrives later through
        // the callback.
        return true;
    }

    private void logPrint(String tag,ZBJRequestTask requestTask,String result){
        if(ZbjConfig.DEBUG){
            Log.d("--" + tag + "--url:",  "" + requestTask.requestParams.url);
            try{
                // Any exception while reading the body is swallowed, so debug logging cannot abort
                // the result path.
                Log.d("--" + tag + "--body:", ""+ requestTask.initRequestParams.jsonParams);
            }catch (Exception e){
            }
            Log.d("--" + tag + "--result:", "" + result);
        }
    }



}
