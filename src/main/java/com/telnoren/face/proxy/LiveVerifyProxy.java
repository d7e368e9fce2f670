/*
 * Uploads the two liveness images to Qiniu in a fixed order, then submits the final verify
 * request. A single obtainToken(0, ...) call uploads bestData, resolves its download URL and then
 * starts obtainToken(1, ...) itself for envData. Once the env URL is resolved, lastBiz posts both
 * URLs together with delta, Session.idCardEntity and the device code from ZBJFace. bestData,
 * envData and delta are read only when their step runs, so they must be set before the chain
 * starts. Upload steps report problems through onFail, while the final request sends a network
 * failure to onRetry and a rejected code to onHelp.
 */
package com.telnoren.face.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.telnoren.face.ZBJFace;
import com.telnoren.face.config.Config;
import com.telnoren.face.network.HttpManager;
import com.telnoren.face.network.biz.BaseBiz;
import com.telnoren.face.network.biz.LiveBiz;
import com.telnoren.face.network.biz.QiniuBiz;
import com.telnoren.face.network.entity.BaseEntity;
import com.telnoren.face.network.entity.QiniuEntity;
import com.telnoren.face.session.Session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 活体验证最终 代理类
 */

public class LiveVerifyProxy {

    private HttpManager httpManager;

    private UploadManager uploadManager;

    private QiniuBiz qnBiz;

    private LiveBiz liveBiz;

    /**
     * URLs are appended in upload order: index 0 is the best image and index 1 is the env image.
     * The list is cleared when a new best URL arrives, so lastBiz uses the two URLs of the
     * current flow.
     */
    private List<String> urlsList = new ArrayList<>();

    private byte[] bestData;

    private byte[] envData;

    private String delta;

    public LiveVerifyProxy(Context context) {
        httpManager = new HttpManager(context);
        uploadManager = new UploadManager();
        qnBiz = new QiniuBiz();
        liveBiz = new LiveBiz();
    }

    public void setBestData(byte[] bestData) {
        this.bestData = bestData;
    }

    public void setEnvData(byte[] envData) {
        this.envData = envData;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    /**
     * 获取七牛的token、key
     *
     * @param proxyCallBack
     */
    public void obtainToken(final int target, final IProxyCallBack proxyCallBack) {
        // Fetches the token for one image, with target 0 for best and 1 for env. The target is
        // carried unchanged through upload and URL lookup.
        httpManager.sendGetRequest(qnBiz.getTokenKeyUrl(), target, new HttpManager.IHttpCallback<String>() {
            public void onSuccess(int target, String result) {
                QiniuEntity qne = qnBiz.parseTokenKeyParam(result);
                if (qne.isSuccess()) {
                    uploadImg(target, qne, proxyCallBack);
                } else {
                    proxyCallBack.onFail(target, qne.getDes());
                }
            }

            public void onFail(int target, String msg) {
                proxyCallBack.onFail(target, msg);
            }
        });
    }

    /**
     * 将图片上传到七牛上
     *
     * @param proxyCallBack
     */
    private void uploadImg(final int target, final QiniuEntity qne, final IProxyCallBack proxyCallBack) {
        byte[] temp;
        // Target 0 reads bestData and every other value reads envData.
        if (target == 0) {
            temp = bestData;
        } else {
            temp = envData;
        }

        // On success, the same key is used to look up the download URL. A failed upload is posted
        // to the main looper with its status code and ends the chain.
        uploadManager.put(temp, qne.getKey(), qne.getToken(), new UpCompletionHandler() {
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    obtainDLUrl(target, qne.getKey(), proxyCallBack);
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            proxyCallBack.onFail(target, "系统繁忙，请稍后重试[0x" + info.statusCode + "]");
                        }
                    });
                }
            }
        }, null);
    }

    /**
     * 获取七牛的图片链接
     *
     * @param proxyCallBack
     */
    private void obtainDLUrl(final int target, String key, final IProxyCallBack proxyCallBack) {
        httpManager.sendGetRequest(qnBiz.getDLUrl(key), target, new HttpManager.IHttpCallback<String>() {
            public void onSuccess(int target, String msg) {
                QiniuEntity qne = qnBiz.parseDLUrlParam(msg);
                if (qne.isSuccess()) {

                    // For example, a second run turns [best1, env1] into [best2] here and into
                    // [best2, env2] after the env step.
                    if (target == 0) {
                        urlsList.clear();
                    }
                    urlsList.add(qne.getDlUrl());

                    // Target 0 chains straight into the env upload, so callers make only one
                    // obtainToken call, and target 1 ends the uploads. Any other target stores its
                    // URL and stops without any callback.
                    switch (target) {
                        case 0: // 继续获取env图片
                            obtainToken(1, proxyCallBack);
                            break;
                        case 1: // 获取最终结果
                            lastBiz(target, proxyCallBack);
                            break;
                        default:
                            break;
                    }

                } else {
                    proxyCallBack.onFail(target, qne.getDes());
                }
            }

            public void onFail(int target, String msg) {
                proxyCallBack.onFail(target, msg);
            }
        });
    }

    private void lastBiz(final int target, final IProxyCallBack proxyCallBack) {
        // Reads entries 0 and 1 of urlsList, so both uploads must have finished. The identity sent
        // is whatever Session.idCardEntity holds at this point, e.g. the entity MainProxy built
        // for step 3.
        httpManager.sendPostRequest(Config.getURL_DOVERIFY(), liveBiz.getLiveRequestParam(Session.idCardEntity, delta, urlsList.get(0), urlsList.get(1), ZBJFace.getInstance().getDfpCode()), target, new HttpManager.IHttpCallback<String>() {
            public void onSuccess(int target, String result) {
                if (checkState(proxyCallBack, result)) {
                    // Success carries a null result, so the caller learns only that the verify
                    // code passed.
                    proxyCallBack.onSuccess(target, null);
                }
            }

            public void onFail(int target, String msg) {
                // A transport failure here is reported as onRetry, not onFail as in the upload
                // steps.
                proxyCallBack.onRetry(target, msg);
            }
        });
    }

    /**
     * 检查状态码，给出提示
     *
     * @return true: 流程继续，false: 流程中断
     */
    private boolean checkState(IProxyCallBack proxyCallback, String result) {
        // Passes only on resCode "1", ignoring case. Otherwise onHelp receives the code and
        // message, and no other callback fires.
        BaseEntity entity = new BaseEntity();
        BaseBiz bBiz = new BaseBiz();
        bBiz.parseBaseParam(result, entity);

        boolean isPass;

        if (!TextUtils.isEmpty(entity.getResCode()) && entity.getResCode().equalsIgnoreCase("1")) {
            isPass = true;
        } else {
            proxyCallback.onHelp(entity.getResCode(), entity.getResMsg());
            isPass = false;
        }

        return isPass;
    }

    /**
     * onHelp carries the server result code and message when checkState rejects a reply. onRetry
     * is called only by the final verify request.
     */
    public interface IProxyCallBack<T> {

        void onSuccess(int target, T result);

        void onFail(int target, String msg);

        void onRetry(int target, String msg);

        void onHelp(String repCode, String msg);
    }

}
