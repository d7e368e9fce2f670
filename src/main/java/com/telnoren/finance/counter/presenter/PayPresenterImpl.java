/*
 * Starts Alipay and WeChat payments from data prepared elsewhere and reports outcomes through the
 * default EventBus. Alipay runs its blocking pay call on a new thread and posts an AliPayEvent for
 * every outcome. WeChat builds a PayReq from WXPayData and posts a WXPayEvent only when the
 * request cannot be sent. One IWXAPI instance is created lazily and shared by the install check
 * and the WeChat payment, so whichever runs first fixes the context and app id it uses.
 */
package com.telnoren.finance.counter.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telnoren.finance.counter.activity.event.AliPayEvent;
import com.telnoren.finance.counter.activity.event.WXPayEvent;
import com.telnoren.finance.counter.model.WXPayData;
import com.telnoren.finance.counter.utils.SignUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class PayPresenterImpl implements PayPresenter {
    /**
     * Null until the first call to hasInstalledWX or toPayWX, and never reset afterwards.
     */
    private IWXAPI mIWXAPI = null;

    @Override
    public void toPayAli(Activity ac, String data) {
        final Activity activity = ac;
        final String payInfo = data;
        // payV2 blocks until the user leaves the cashier, so each call runs it on a freshly
        // started thread rather than the caller's thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The returned map carries resultStatus as a numeric string, which is parsed just
                // below.
                Map<String,String> result = alipay.payV2(payInfo,true);
                // Maps the status to three events: 6001 becomes CANCEL, 9000 becomes SUCCESS, and
                // any other value becomes FAILED. The event is posted from the background thread.
                Integer res = Integer.valueOf(result.get("resultStatus").toString());
                if(res==6001){ //取消
                    EventBus.getDefault().post(new AliPayEvent(AliPayEvent.PayResult.CANCEL));
                } else if(res==9000){
                    EventBus.getDefault().post(new AliPayEvent(AliPayEvent.PayResult.SUCCESS));
                } else{
                    EventBus.getDefault().post(new AliPayEvent(AliPayEvent.PayResult.FAILED));
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public boolean hasInstalledWX(Context context, String appId) {
        // Created once with the first caller's context and appId; a later call with a different
        // appId reuses the existing instance.
        if(mIWXAPI == null){
            mIWXAPI = WXAPIFactory.createWXAPI(context, appId);
        }
        return mIWXAPI.isWXAppInstalled();
    }

    @Override
    public void toPayWX(Activity ac, WXPayData data) {
        if(mIWXAPI == null){
            mIWXAPI = WXAPIFactory.createWXAPI(ac, data.getAppId());
        }
        // Registration with the order's app id is repeated before every payment request.
        mIWXAPI.registerApp(data.getAppId());

        PayReq req = new PayReq();
        req.appId = data.getAppId();
        req.partnerId = data.getPartnerId();
        req.prepayId = data.getPrepayId();
        req.nonceStr = data.getNonceStr();
        // Falls back to the current Unix time in seconds when WXPayData carries no timestamp.
        req.timeStamp = data.getTimestamp() == null ? String.valueOf(genTimeStamp()) : data.getTimestamp();
        req.packageValue = data.getPackageValue();
        req.sign = data.getSign();
        // Only a false return from sendReq posts an event here; this method posts nothing for the
        // other outcomes.
        boolean result = mIWXAPI.sendReq(req);
        if(!result){
            EventBus.getDefault().post(new WXPayEvent(WXPayEvent.PayResult.FAILED));
        }
    }

    /**
     * Joins key=value pairs with '&' in HashMap iteration order, so the order is not sorted.
     * replaceFirst drops the leading '&' before SHA-1 hashing; for example, {a=1} hashes "a=1".
     */
    private String genSign(HashMap<String, String> params){
        StringBuilder sb = new StringBuilder();
        Set set = params.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()){
            Map.Entry<String, String> en = (Map.Entry<String, String>)iterator.next();
            sb.append('&').append(en.getKey()).append('=').append(en.getValue());
        }
        String sha1 = SignUtils.sha1(sb.toString().replaceFirst("&",""));
        Log.d("3", "genSign, sha1 = " + sha1);
        return sha1;
    }

    /**
     * Whole seconds since the epoch: 1700000000123 ms becomes 1700000000.
     */
    private long genTimeStamp(){
        return System.currentTimeMillis()/1000;
    }
}
