/*
 * Handles the start of the verification flow. It asks the server which step to route to, copies
 * parts of the reply into the shared Session fields, and runs the network check before the ID-card
 * step. The two route methods post the same request body to different URLs and differ only in
 * whether they refresh Session.mobile. Results reach the caller only after checkState accepts the
 * reply code, so Session is written only on a passing reply.
 */
package com.telnoren.face.proxy;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qiniu.android.utils.StringUtils;
import com.telnoren.face.callback.IProxyBaseCallBack;
import com.telnoren.face.callback.IProxyHelpCallBack;
import com.telnoren.face.config.Config;
import com.telnoren.face.network.HttpManager;
import com.telnoren.face.network.biz.BaseBiz;
import com.telnoren.face.network.biz.IDCardBiz;
import com.telnoren.face.network.biz.IndexBiz;
import com.telnoren.face.network.entity.BaseEntity;
import com.telnoren.face.network.entity.IDCardVerifyEntity;
import com.telnoren.face.network.entity.StepEntity;
import com.telnoren.face.session.Session;

/**
 * 主页面接口 代理类
 */
public class MainProxy {

    private HttpManager httpManager;

    private IndexBiz inBiz;

    private IDCardBiz idcBiz;

    public MainProxy(Activity activity) {
        httpManager = new HttpManager(activity);
        inBiz = new IndexBiz();
        idcBiz = new IDCardBiz();
    }

    /**
     * 获取验证流程指向
     *
     * @param proxyCallBack
     */
    public void quickVerifyRoutePage(final IProxyHelpCallBack proxyCallBack) {
        // Session is written before onSuccess, so code run from the callback sees orderId,
        // updateCode, mobile and idCardEntity already updated.
        httpManager.sendPostRequest(Config.getURL_CHECKAUTH(), inBiz.getVerifyCount(), 0, new HttpManager.IHttpCallback<String>() {
            public void onSuccess(int target, String result) {
                StepEntity entity = inBiz.parseString2Entity(result);

                if (checkState(proxyCallBack, result)) {
                    Session.orderId = entity.getOrderId();
                    // A null updateCode is stored as 0.
                    Session.updateCode = entity.getUpdateCode() == null ? 0 : entity.getUpdateCode();

                    // The mobile is kept only when rzSign is 10 and the number is non-empty. For
                    // example, rzSign 10 with an empty number, or rzSign 5, sets Session.mobile to
                    // null. rzSign is unboxed here, so it must not be null.
                    if (entity.getRzSign() == 10 && !StringUtils.isNullOrEmpty(entity.getRzMobile())) {
                        Session.mobile = entity.getRzMobile();
                    } else {
                        Session.mobile = null;
                    }

                    // On step 3 the returned name and ID number become a fresh
                    // Session.idCardEntity. Other steps leave any earlier entity in place.
                    if (entity.getSetp() == 3) {
                        IDCardVerifyEntity cardEntity = new IDCardVerifyEntity();
                        cardEntity.setRealName(entity.getRealName());
                        cardEntity.setIdCardNo(entity.getIdCard());

                        Session.idCardEntity = cardEntity;
                    }

                    proxyCallBack.onSuccess(target, entity);
                }
            }

            public void onFail(int target, String msg) {
                proxyCallBack.onFail(target, msg);
            }
        });
    }

    /**
     * 获取验证流程指向（更新流程）
     *
     * @param proxyCallBack
     */
    public void updateVerifyRoutePage(final IProxyHelpCallBack proxyCallBack) {
        // Unlike quickVerifyRoutePage, this never touches Session.mobile, so a value from an
        // earlier call survives.
        httpManager.sendPostRequest(Config.getNEW_URL_CHECKAUTH(), inBiz.getVerifyCount(), 0, new HttpManager.IHttpCallback<String>() {
            public void onSuccess(int target, String result) {
                StepEntity entity = inBiz.parseString2Entity(result);

                if (checkState(proxyCallBack, result)) {
                    Session.orderId = entity.getOrderId();
                    Session.updateCode = entity.getUpdateCode() == null ? 0 : entity.getUpdateCode();

                    if (entity.getSetp() == 3) { // 已有身份信息

                        IDCardVerifyEntity cardEntity = new IDCardVerifyEntity();
                        cardEntity.setRealName(entity.getRealName());
                        cardEntity.setIdCardNo(entity.getIdCard());

                        Session.idCardEntity = cardEntity;
                    }

                    proxyCallBack.onSuccess(target, entity);
                }
            }

            public void onFail(int target, String msg) {
                proxyCallBack.onFail(target, msg);
            }
        });
    }

    /**
     * 身份证验证 前置初始化 工作
     *
     * @param proxyCallback
     */
    public void tryFaceVerify(final Activity activity, final IProxyBaseCallBack proxyCallback) {
        // The Handler is bound to the calling thread's Looper. Messages that arrive once the
        // activity is finishing are dropped, so neither callback fires then. what 0 gives
        // onSuccess with "success", 1 gives onFail, and other values are ignored.
        idcBiz.netWorkWarranty4IDCard(activity, new Handler() {

            public void handleMessage(Message msg) {

                if (!activity.isFinishing()) {

                    switch (msg.what) {
                        case 0: // 网络通畅
                            proxyCallback.onSuccess(0, "success");
                            break;

                        case 1: // 连接失败
                            proxyCallback.onFail(0, "连接失败，请检查网络");
                            break;

                        default:
                            break;
                    }

                }
            }
        });
    }

    /**
     * 检查状态码，给出提示
     *
     * @return true: 流程继续，false: 流程中断
     */
    private boolean checkState(IProxyHelpCallBack proxyCallback, String result) {
        // Passes only on resCode "1", ignoring case. Any other or missing code goes to onHelp, and
        // the route methods then make no other callback.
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
