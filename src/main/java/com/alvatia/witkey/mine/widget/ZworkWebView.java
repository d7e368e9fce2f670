/*
 * A deprecated web view subclass that serves as its own hybrid interface. getSessionId gives the
 * page the cached user key, and payMoney starts a payment for an order through PayLogic. payResult
 * packs an order id and a success flag into JSON and calls the page's callbackPayResult function.
 */
package com.alvatia.witkey.mine.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;
import com.android.hydra.hybrid_web.HybridInterface;
import com.telnoren.finance.counter.IPayCallback;
import com.telnoren.platform.widget.ZworkTempWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle_pay.logic.PayLogic;
import com.alvatia.witkey.mine.activity.CommonZworkWebActivity;
import com.alvatia.witkey.mine.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@Deprecated
public class ZworkWebView extends ZworkTempWebView implements CommonZworkWebActivity.ZworkWebViewInterface {

    public ZworkWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> mutableMap, boolean b) {
        super(context, attrs, defStyleAttr, mutableMap, b);
    }

    public ZworkWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> mutableMap) {
        super(context, attrs, defStyleAttr, mutableMap);
    }

    public ZworkWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZworkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZworkWebView(Context context) {
        super(context);
    }

    @Override
    public String getSessionId() {
        return UserCache.getInstance().getUserkey();
    }

    @Override
    public void payMoney(String orderId) {
        new PayLogic(null).goPay(getContext(), orderId, new PayLogic.PayResultCallBack() {
            // Every result falls through to the empty default branch, so the payment outcome is
            // not passed on from here.
            @Override
            public void onResult(IPayCallback.Result result, String payStyle) {
                switch (result){
                    default:
                        break;
                }
            }
        });
        // The toast with the order id is shown as soon as goPay returns, whatever result the
        // callback later receives.
        ToastUtils.show(getContext(), ">>>>>>>>>>>> " + orderId, 3);
    }

    @NotNull
    @Override
    public HybridInterface getInterface() {
        // Returning this means the overrides in this class are the interface implementation handed
        // out.
        return this;
    }

    private void payResult(String orderId, boolean result) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("result", result);
        // With orderId "A1" and result true, the script gets JSON with fields orderId "A1" and
        // result true. Field order follows the HashMap.
        JSONObject jsonObject = new JSONObject(map);
        invokeJavaScript("callbackPayResult", jsonObject.toJSONString(), null);
    }
}
