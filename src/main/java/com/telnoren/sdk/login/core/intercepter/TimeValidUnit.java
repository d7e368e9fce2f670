/*
 * A validation step that counts as passed once TimeUtils2 reports a nonzero server time. Otherwise
 * it requests the server time, then either resumes the pending call through SimpleCall or cancels
 * it with code -1.
 */
package com.telnoren.sdk.login.core.intercepter;

import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.common.TimeUtils2;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.model.SDKTimeResponse;

public class TimeValidUnit extends ValidUnit {
    @Override
    public boolean passValid() {
        return TimeUtils2.getServerTime() != 0;
    }

    @Override
    public void doValid() {
        initTime();
    }

    private void initTime() {
        LoginSDKCore.getInstance().getSDKServerTime(new SimpleBaseCallBack<SDKTimeResponse>() {
            @Override
            public void onSuccess(SDKTimeResponse simpleResponse) {
                SimpleCall.getInstance().doCall();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The message joins code and text, e.g. 401 and "expired" give "401 errMsg =
                // expired".
                SimpleCall.getInstance().cancel(-1, errorCode + "" + " errMsg = " + msg);
            }
        });
    }
}
