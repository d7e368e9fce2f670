/*
 * Drives the ID-card image steps: it fetches cached OCR images, uploads the front and back bytes
 * to Qiniu, resolves their download URLs and submits the OCR request. Image bytes live in
 * frontData and backData, and resolved URLs live in urlsMap keyed 0 for front and 1 for back. The
 * target int passed through every call uses the same 0/1 meaning. The upload chain runs
 * obtainToken, then uploadImg, then obtainDLUrl, each started from the previous success callback.
 * ocrVerify reads urlsMap afterwards, so both sides must be uploaded or cached before it runs.
 * Server replies pass through checkState, where only resCode "1" lets a flow continue.
 */
package com.telnoren.face.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.telnoren.face.callback.IProxyBaseCallBack;
import com.telnoren.face.callback.IProxyHelpCallBack;
import com.telnoren.face.config.Config;
import com.telnoren.face.network.HttpManager;
import com.telnoren.face.network.biz.BaseBiz;
import com.telnoren.face.network.biz.IDCardBiz;
import com.telnoren.face.network.biz.QiniuBiz;
import com.telnoren.face.network.entity.BaseEntity;
import com.telnoren.face.network.entity.OCREntity;
import com.telnoren.face.network.entity.QiniuEntity;
import com.telnoren.face.session.Session;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 身份证验证接口 代理类
 */
public class IdCardProxy {

    private HttpManager httpManager;

    private UploadManager uploadManager;

    private IDCardBiz icBiz;

    private QiniuBiz qnBiz;

    /**
     * Keyed by side, 0 for front and 1 for back, and a later URL for the same side replaces the
     * earlier one. setUrlsMap can install another map or null, which is why the writers below
     * recreate it when null.
     */
    private Map<Integer, String> urlsMap = new HashMap<>();

    /**
     * Front and back bytes are either set by the caller or filled by stuffIdCardImage, and
     * uploadImg picks one of them by target.
     */
    private byte[] frontData;

    private byte[] backData;

    private byte[] headData;

    public IdCardProxy(Context context) {
        httpManager = new HttpManager(context);
        uploadManager = new UploadManager();
        icBiz = new IDCardBiz();
        qnBiz = new QiniuBiz();
    }

    public void setFrontData(byte[] frontData) {
        this.frontData = frontData;
    }

    public void setBackData(byte[] backData) {
        this.backData = backData;
    }

    public void setHeadData(byte[] headData) {
        this.headData = headData;
    }

    public void setUrlsMap(Map<Integer, String> urlsMap) {
        this.urlsMap = urlsMap;
    }

    public byte[] getFrontData() {
        return frontData;
    }

    public byte[] getBackData() {
        return backData;
    }

    public byte[] getHeadData() {
        return headData;
    }

    /**
     * 对身份证正反面图片进行填空
     *
     * @param proxyCallback
     */
    public void stuffLastOcr(final IProxyBaseCallBack proxyCallback) {
        // Requests the cached OCR record with target 0. For each non-empty side URL it starts an
        // image download and records the URL at once, so urlsMap is filled before the bytes
        // arrive. onSuccess can fire once per side, e.g. twice when both URLs exist, and not at
        // all when the cache has neither URL.
        httpManager.sendPostRequest(Config.getURL_CACHE_OCR_IDCARD(), icBiz.getOCRCacheRequestParam(), 0, new HttpManager.IHttpCallback<String>() {
            public void onSuccess(int target, String result) {
                OCREntity entity = icBiz.parseOCRCacheResponseParam(result);
                if (urlsMap == null) {
                    urlsMap = new HashMap<>();
                }
                if (!TextUtils.isEmpty(entity.getFrontUrl())) {
                    stuffIdCardImage(entity.getFrontUrl(), 0, proxyCallback);
                    urlsMap.put(0, entity.getFrontUrl());
                }
                if (!TextUtils.isEmpty(entity.getBackUrl())) {
                    stuffIdCardImage(entity.getBackUrl(), 1, proxyCallback);
                    urlsMap.put(1, entity.getBackUrl());
                }
            }

            public void onFail(int target, String msg) {
                proxyCallback.onFail(target, msg);
            }
        });
    }

    /**
     * 返回图片真正的byte数据
     *
     * @param imageUrl
     * @param target
     * @param proxyCallback
     */
    private void stuffIdCardImage(String imageUrl, int target, final IProxyBaseCallBack proxyCallback) {
        httpManager.sendImageRequest(imageUrl, target, new HttpManager.IHttpCallback<byte[]>() {
            // Target 0 stores the bytes as frontData and any other value stores them as backData,
            // before the caller is notified.
            public void onSuccess(int target, byte[] result) {
                if (target == 0) {
                    frontData = result;
                } else {
                    backData = result;
                }
                proxyCallback.onSuccess(target, result);
            }

            public void onFail(int target, String msg) {
                proxyCallback.onFail(target, msg);
            }
        });
    }

    /**
     * 获取七牛的token、key
     *
     * @param proxyCallback
     */
    public void obtainToken(final int target, final IProxyBaseCallBack proxyCallback) {
        // The target given here comes back from the request and is carried unchanged through
        // upload and URL lookup, so 0 uploads frontData and 1 uploads backData. A parsed reply
        // that is not a success reports its description through onFail and uploads nothing.
        httpManager.sendGetRequest(qnBiz.getTokenKeyUrl(), target, new HttpManager.IHttpCallback<String>() {
            public void onSuccess(int target, String msg) {
                QiniuEntity qne = qnBiz.parseTokenKeyParam(msg);
                if (qne.isSuccess()) {
                    uploadImg(target, qne, proxyCallback);
                } else {
                    proxyCallback.onFail(target, qne.getDes());
                }
            }

            public void onFail(int target, String msg) {
                proxyCallback.onFail(target, msg);
            }
        });
    }

    /**
     * 将图片上传到七牛上
     *
     * @param proxyCallback
     */
    private void uploadImg(final int target, final QiniuEntity qne, final IProxyBaseCallBack proxyCallback) {
        byte[] temp;
        // Any target other than 0 takes backData.
        if (target == 0) {
            temp = frontData;
        } else {
            temp = backData;
        }

        // On success, the same key returned by the token call is used to look up the download URL.
        // A failed upload is posted to the main looper, with the upload status code in the
        // message.
        uploadManager.put(temp, qne.getKey(), qne.getToken(), new UpCompletionHandler() {
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    obtainDLUrl(target, qne.getKey(), proxyCallback);
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            proxyCallback.onFail(target, "系统繁忙，请稍后重试[0x" + info.statusCode + "]");
                        }
                    });
                }
            }
        }, null);
    }

    /**
     * 获取七牛的图片链接
     *
     * @param proxyCallback
     */
    private void obtainDLUrl(final int target, String key, final IProxyBaseCallBack proxyCallback) {
        httpManager.sendGetRequest(qnBiz.getDLUrl(key), target, new HttpManager.IHttpCallback<String>() {
            public void onSuccess(int target, String msg) {
                QiniuEntity qne = qnBiz.parseDLUrlParam(msg);
                if (qne.isSuccess()) {

                    if (urlsMap == null) {
                        urlsMap = new HashMap<>();
                    }
                    // Stores the resolved URL under the side's target, replacing any earlier
                    // value. onSuccess receives the raw reply text, not the URL.
                    urlsMap.put(target, qne.getDlUrl());

                    proxyCallback.onSuccess(target, msg);
                } else {
                    proxyCallback.onFail(target, qne.getDes());
                }
            }

            public void onFail(int target, String msg) {
                proxyCallback.onFail(target, msg);
            }
        });
    }

    /**
     * 身份证ocr接口
     *
     * @param proxyCallback
     */
    public void ocrVerify(final IProxyHelpCallBack proxyCallback) {
        // With no map the request body stays an empty string. A side never uploaded or cached
        // passes a null entry to getOCRRequestParam.
        String param = "";
        if (urlsMap != null) {
            param = icBiz.getOCRRequestParam(urlsMap.get(0), urlsMap.get(1));
        }
        httpManager.sendPostRequest(Config.getURL_OCRIDCARD(), param, 0, new HttpManager.IHttpCallback<String>() {
            public void onSuccess(int target, String result) {
                // The reply is parsed twice, into OCREntity here and into a BaseEntity inside
                // checkState. Only a passing code stores the entity in Session.ocrEntity and hands
                // it to the caller.
                OCREntity entity = icBiz.parseOCRResponseParam(result);
                if (checkState(proxyCallback, result)) {
                    Session.ocrEntity = entity;
                    proxyCallback.onSuccess(target, entity);
                }

            }

            public void onFail(int target, String msg) {
                proxyCallback.onFail(target, msg);
            }
        });
    }

    /**
     * 检查状态码，给出提示
     *
     * @return true: 流程继续，false: 流程中断
     */
    private boolean checkState(IProxyHelpCallBack proxyCallback, String result) {
        // Only a resCode equal to "1", ignoring case, passes. A null, empty or other code, e.g.
        // "0", goes to onHelp with the server code and message, and the caller then gets neither
        // onSuccess nor onFail.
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

}
