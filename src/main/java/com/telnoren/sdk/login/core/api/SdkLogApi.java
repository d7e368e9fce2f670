/*
 * Builds a signed log request from a type and a user id and sends it through the default Tina
 * client from LoginTinaFactory. Start, end, failure and success are relayed to an optional caller
 * callback. One shared instance is reached through getInstance.
 */
package com.telnoren.sdk.login.core.api;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.tianpeng.client.tina.callback.TinaStartCallBack;
import com.telnoren.client.LoginTinaFactory;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.crypto.SignUtils2;
import com.telnoren.sdk.login.core.model.SDKLogRequest;
import com.telnoren.sdk.login.core.model.SDKLogResponse;

public class SdkLogApi {

    /**
     * Private, so the holder below owns the only instance.
     */
    private SdkLogApi() {
    }

    /**
     * 静态内部类，实现单例
     */
    private static class SingletonHolder {
        /**
         * Created once, when getInstance first loads SingletonHolder.
         */
        private static SdkLogApi instance = new SdkLogApi();
    }

    public static SdkLogApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 日志记录
     */
    public void sendLog(int type, int userId, final SimpleBaseCallBack<SDKLogResponse> callBack) {
        // A fresh request is built per call, and sub is always 0 here, so only type and userId
        // vary between entries.
        SDKLogRequest sdkLogRequest = new SDKLogRequest();
        sdkLogRequest.setType(type);
        sdkLogRequest.setUser_id(userId);
        sdkLogRequest.setSub(0);
        // The signature is set last, after every other field, so sign receives the request as it
        // will be sent.
        sdkLogRequest.setSignature(SignUtils2.sign(sdkLogRequest));

        // callBack may be null for fire-and-forget logging; each hook below checks it before
        // relaying.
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
        }).call(sdkLogRequest)
                .callBack(new TinaSingleCallBack<SDKLogResponse>() {
                    @Override
                    public void onFail(TinaException e) {
                        if (callBack != null) {
                            // The Tina error code and message are passed on unchanged as
                            // onFailure(code, msg).
                            callBack.onFailure(e.getCode(), e.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(SDKLogResponse sdkLogResponse) {
                        if (callBack != null) {
                            callBack.onSuccess(sdkLogResponse);
                        }
                    }
                }).request();

    }


}
