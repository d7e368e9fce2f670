// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk.modelbase.BaseResp): the WeChat app's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /**
     * The SDK defines more codes than these two, such as ERR_COMM and ERR_SENT_FAILED.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();
}
