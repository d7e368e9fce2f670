/*
 * Runs the key refresh with retries. UpdateKey starts one StepUpdateKey run at a time and parks
 * callers that arrive meanwhile in setCallback. Each step rebuilds ZbjConfig.APPSIGN and sends the
 * request through doGetSecureKey, which stores the new key before the step's callback runs.
 * Results are an Object array of code, message and response: 0 success, 2 retrying, 3 given up.
 */
package com.alvatia.secure;

import com.alvatia.config.ZbjConfig;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.ZBJCallbackEx;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.BaseWitkeySettings;

import java.util.HashSet;
import java.util.Iterator;

public class SecureLogic {
    private static SecureLogic proxy;

    /**
     * 是否正在更新密钥.<br />
     */
    private boolean isUpdating;

    /**
     * 一次更新密钥服务时重试次数.
     */
    private int retryUpdateTimes;

    /**
     * 获取key请求失败重试最大次数.
     */
    private final int MAX_RETRY_TIMES = 3;

    /**
     * 正在等待更新结果的回调.
     */
    private HashSet<ZBJCallbackEx> setCallback = new HashSet<ZBJCallbackEx>(
            0);

    private SecureLogic() {
    }

    public static SecureLogic getInstance() {
        if (proxy == null)
            proxy = new SecureLogic();
        return proxy;
    }

    /**
     * 重新初始化密钥.<br />
     * 成功后,返回key.
     *
     * @param hostCallbackEx
     * @return 是否需要正在更新(false,则代表正在更新,请在回调中取得结果)
     */
    public boolean UpdateKey(ZBJCallbackEx hostCallbackEx) {
        // True means this call started the update. False means one was already running, and the
        // callback, if not null, waits in setCallback for the final result.
        boolean noProcess = false;
        if (isUpdating == false) {
            isUpdating = true;
            // The retry count restarts for every new update, so each run gets up to
            // MAX_RETRY_TIMES extra attempts.
            retryUpdateTimes = 0;
            StepUpdateKey(hostCallbackEx);
            noProcess = true;
        } else {
            if (hostCallbackEx != null)
                setCallback.add(hostCallbackEx);
        }
        return noProcess;
    }

    /**
     * 单步更新KEY请求与失败重试.
     */
    private void StepUpdateKey(final ZBJCallbackEx callbackEx) {
        String appKey = new String(ZbjSecureUtils.getInstance().getAppKey());
        String appSign = ZbjSecureUtils.getInstance().getAuthKey(1);
        // The auth key is reversed before hashing, so "abc" becomes "cba", and the MD5 of that is
        // stored globally in ZbjConfig.APPSIGN.
        StringBuffer sb = new StringBuffer(appSign);
        ZbjConfig.APPSIGN = MD5.Md5(sb.reverse().toString());
        doGetSecureKey(System.currentTimeMillis(), appKey,
                new ZBJCallback<SecureKeyResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {

                        if (responseData != null && responseData.getResultCode() == 0) {
                            // 请求更新成功.
                            isUpdating = false;

                            Object[] responseObj = {
                                    0, "", responseData
                            };

                            if (callbackEx != null)
                                callbackEx.onComplete(responseObj, null);

                            // The caller's callback is notified first, then every parked callback.
                            // The set is then cleared, so each waiter gets one result.
                            for (Iterator<ZBJCallbackEx> iter = setCallback.iterator();
                                 iter.hasNext(); ) {
                                ZBJCallbackEx tmpCallback = iter.next();
                                tmpCallback.onComplete(responseObj, null);
                            }
                            setCallback.clear();
                        } else {
                            // 未初始化成功,重试几次后强制取消.
                            if (retryUpdateTimes < MAX_RETRY_TIMES) {
                                // With MAX_RETRY_TIMES at 3, a run that keeps failing makes four
                                // requests in all: the first plus retries 1 to 3, each announced
                                // with code 2.
                                retryUpdateTimes++;
                                StepUpdateKey(callbackEx);
                                // Retry notices go only to the callback that started the run;
                                // parked callbacks hear only the final code 0 or 3. The next
                                // request is already issued before this notice is sent.
                                if (callbackEx != null) {
                                    String showTips =
                                            "初始化失败,正在重试(第"
                                                    + retryUpdateTimes
                                                    + "次)...";
                                    Object[] responseObj = {
                                            2, showTips,
                                            responseData
                                    };
                                    callbackEx.onComplete(responseObj, null);
                                }
                            } else {
                                // isUpdating is cleared before any callback runs, so a callback
                                // can start a fresh UpdateKey run.
                                isUpdating = false;

                                Object[] responseObj = {
                                        3, "", responseData
                                };

                                if (callbackEx != null)
                                    callbackEx.onComplete(responseObj, null);

                                for (Iterator<ZBJCallbackEx> iter = setCallback.iterator();
                                     iter.hasNext(); ) {
                                    ZBJCallbackEx tmpCallback = iter.next();
                                    tmpCallback.onComplete(responseObj, null);
                                }
                                setCallback.clear();
                            }
                        }
                    }
                }, false);
    }

    /**
     * 请求新的密钥.
     *
     * @param ts       请求时间，精确到毫秒
     * @param uiCallBack
     * @param blockGet
     */
    private void doGetSecureKey(long ts, String appKey, final ZBJCallback<SecureKeyResponse> uiCallBack,
                                boolean blockGet) {

        final SecureKeyRequest request = new SecureKeyRequest();
        request.setTs(ts);
        request.setAppKey(appKey);
        // The key sent in the request is also set into ZbjSecureUtils before sending. On success
        // it is replaced by the key from the response.
        ZbjSecureUtils.getInstance().setAppKey(appKey.getBytes());

        ZBJCallback<SecureKeyResponse> logicBack =
                new ZBJCallback<SecureKeyResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        // On result code 0 the new key goes into ZbjSecureUtils, and its time into
                        // ZbjSecureManager.curKeyTime, which SecureKeyProxy compares against. Both
                        // are also saved in BaseWitkeySettings.
                        if (responseData != null && responseData.getResultCode() == 0) {
                            SecureKeyResponse randomKeyResponse = (SecureKeyResponse) responseData.getResponseInnerParams();
                            String key = randomKeyResponse.getKey();

                            ZbjSecureUtils.getInstance().setAppKey(key.getBytes());
                            ZbjSecureManager.getInstance().curKeyTime = randomKeyResponse.getTime();

                            BaseWitkeySettings.setInitKey(key);
                            BaseWitkeySettings.setInitKeyTime(randomKeyResponse.getTime());
                        }

                        // uiCallBack runs for failures too, so StepUpdateKey decides about
                        // retries; a null responseData is passed on as is.
                        if (uiCallBack != null)
                            uiCallBack.onComplete(responseData);
                    }
                };

        NewSecureController.getInstance().doGetSecureKey(new ZBJRequestData(null, request, logicBack));
    }
}
