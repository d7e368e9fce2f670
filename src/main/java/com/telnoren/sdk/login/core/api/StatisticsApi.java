/*
 * Builds a signed statistics request from a user id, channel data and an ext string, then sends it
 * through the default Tina client. Start, end, failure and success are relayed to an optional
 * callback. When ext is missing, the app channel from LoginSDKUtils is sent instead, which is why
 * a Context is needed.
 */
package com.telnoren.sdk.login.core.api;

import android.content.Context;
import android.util.Log;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.tianpeng.client.tina.callback.TinaStartCallBack;
import com.telnoren.client.LoginTinaFactory;
import com.telnoren.sdk.login.core.LoginSDKUtils;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.crypto.SignUtils2;
import com.telnoren.sdk.login.core.model.SDKStatisticsRequest;
import com.telnoren.sdk.login.core.model.SDKStatisticsResponse;

public class StatisticsApi {

    private StatisticsApi() {
    }

    /**
     * 静态内部类，实现单例
     */
    private static class SingletonHolder {
        /**
         * Created once, on the first getInstance call.
         */
        private static StatisticsApi instance = new StatisticsApi();
    }

    public static StatisticsApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 数据统计，ext 为空时使用渠道号
     */
    public void sendStatistics(Context context, String userId, int channelData, String ext, final SimpleBaseCallBack<SDKStatisticsResponse> callBack) {
        SDKStatisticsRequest statisticsRequest = new SDKStatisticsRequest();
        statisticsRequest.setUserId(userId);
        statisticsRequest.setChannelData(channelData);
        // Fixed at 3 for every statistics request; callers have no parameter for it.
        statisticsRequest.setDevice(3);
        // A null, empty or whitespace-only ext falls back to the channel. For example, "  " trims
        // to "" and sends getChannel(context), while " a " is sent untrimmed as " a ".
        statisticsRequest.setExt(ext == null || "".equals(ext.trim()) ? LoginSDKUtils.getChannel(context) : ext);
        // Signed after ext is resolved, so sign receives the fallback channel when one was used.
        statisticsRequest.setSignature(SignUtils2.sign(statisticsRequest));

        Log.w("userId1", "userId0=" + userId + "--userId1=" + statisticsRequest.getUserId());

        // callBack is optional; every hook checks it for null before relaying.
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
        }).call(statisticsRequest)
                .callBack(new TinaSingleCallBack<SDKStatisticsResponse>() {
                    @Override
                    public void onFail(TinaException e) {
                        if (callBack != null) {
                            // Passes the Tina error code and message through as onFailure(code,
                            // msg).
                            callBack.onFailure(e.getCode(), e.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(SDKStatisticsResponse sdkStatisticsResponse) {
                        if (callBack != null) {
                            callBack.onSuccess(sdkStatisticsResponse);
                        }
                    }
                }).request();

    }
}
