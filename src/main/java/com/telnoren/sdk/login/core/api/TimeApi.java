/*
 * Fetches the server time with a signed, otherwise empty request. The returned timestamp is stored
 * through TimeUtils2.setServerTime before an optional callback is notified. SignatureInterceptor
 * calls TimeUtils2.getServerTime when signing each request, so the two classes share that time
 * state.
 */
package com.telnoren.sdk.login.core.api;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.tianpeng.client.tina.callback.TinaStartCallBack;
import com.telnoren.client.LoginTinaFactory;
import com.telnoren.sdk.login.core.common.TimeUtils2;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.crypto.SignUtils2;
import com.telnoren.sdk.login.core.model.SDKTimeRequest;
import com.telnoren.sdk.login.core.model.SDKTimeResponse;

public class TimeApi {

    private TimeApi() {
    }

    /**
     * 静态内部类，实现单例
     */
    private static class SingletonHolder {
        /**
         * Created once, on the first getInstance call.
         */
        private static TimeApi instance = new TimeApi();
    }

    public static TimeApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 时间同步
     */
    public void syncTime(final SimpleBaseCallBack<SDKTimeResponse> callBack) {
        SDKTimeRequest sdkTimeRequest = new SDKTimeRequest();
        // No fields are set, so the signature covers an otherwise empty request.
        sdkTimeRequest.setSignature(SignUtils2.sign(sdkTimeRequest));

        // callBack may be null; on success the timestamp is still stored.
        LoginTinaFactory.createDefaultTina().startCallBack(new TinaStartCallBack() {
            @Override
            public void start() {
                if (callBack != null) {
                    callBack.onStart();
                }
            }
        }).endCallBack(new TinaEndCallBack() {
            @Override
            public void end() {
                if (callBack != null) {
                    callBack.onEnd();
                }
            }
        }).call(sdkTimeRequest)
                .callBack(new TinaSingleCallBack<SDKTimeResponse>() {
                    @Override
                    public void onFail(TinaException e) {
                        if (callBack != null) {
                            // On failure the stored server time is left unchanged, and the Tina
                            // code and message are passed through.
                            callBack.onFailure(e.getCode(), e.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(SDKTimeResponse sdkTimeResponse) {
                        // The timestamp is stored before the caller is notified, so code running
                        // in onSuccess already sees the new value.
                        TimeUtils2.setServerTime(sdkTimeResponse.getData().getTimestamp());
                        if (callBack != null) {
                            callBack.onSuccess(sdkTimeResponse);
                        }
                    }
                }).request();

    }

}
