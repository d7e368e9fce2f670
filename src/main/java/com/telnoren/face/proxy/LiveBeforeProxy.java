/*
 * Wraps the LiveBiz network check that runs before liveness capture and turns its Handler messages
 * into callback calls.
 */
package com.telnoren.face.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telnoren.face.callback.IProxyBaseCallBack;
import com.telnoren.face.network.biz.LiveBiz;

public class LiveBeforeProxy {

    private Context context;

    private LiveBiz liveBiz;

    public LiveBeforeProxy(Context context) {
        this.context = context;
        liveBiz = new LiveBiz();
    }

    /**
     * 进行活体验证准备工作
     *
     * @param proxyCallback
     */
    public void liveAuthVerify(final IProxyBaseCallBack proxyCallback) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one.
        liveBiz.netWorkWarranty(context, new Handler() {

            // what 0 maps to onSuccess with target 0 and null data, and 1 maps to onFail with a
            // fixed message. Any other value is dropped, so the caller hears nothing.
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 0: // 网络通畅
                        proxyCallback.onSuccess(0, null);
                        break;

                    case 1: // 连接失败
                        proxyCallback.onFail(0, "连接失败，请检查网络");
                        break;

                    default:
                        break;
                }
            }
        });
    }

}
