// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): the WeChat app is not installed, so nothing registers, sends or comes back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        // Every method here returns false and calls nothing, whereas the SDK's object registers
        // and sends to an installed WeChat.
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            /** No intent here comes from WeChat: false, and the handler is not called. */
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
