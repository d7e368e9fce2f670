// Stand-in for the Geetest (极验) captcha view: fetches the challenge from the login server and hands it on without the Geetest puzzle.
package com.telnoren.sdk.login.view;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.GtCaptchaResponse;

/**
 * Fetches a challenge via LoginSDKCore.getGtCaptcha and hands the listener a GtCaptchaData built
 * from that challenge alone. cancelUtils keeps a pending result away from the listener.
 */
public class GtCaptchaView {

    private Context context;
    private boolean canceled;

    public interface GtVerifyListener {
        void success(GtCaptchaData gtCaptchaData);
    }

    public GtCaptchaView(Context context) {
        this.context = context;
    }

    public void showLoginGtCaptchaDig(final Activity activity, final GtVerifyListener listener) {
        // A single flag serves all requests: cancelUtils blocks every response still pending until
        // the next call here resets it.
        canceled = false;
        LoginSDKCore.getInstance().getGtCaptcha(new SimpleBaseCallBack<GtCaptchaResponse>() {
            @Override
            public void onSuccess(GtCaptchaResponse response) {
                // A response is dropped silently when canceled, when the activity is finishing or
                // when it carries no data; the listener then hears nothing.
                if (canceled || activity.isFinishing() || response.getData() == null) {
                    return;
                }
                if (listener != null) {
                    listener.success(new GtCaptchaData(response.getData().getChallenge(), "", ""));
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Failures are toasted with the server message even after cancelUtils, because
                // only onSuccess checks the flag.
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void changeDialogLayout() {
    }

    public void cancelUtils() {
        canceled = true;
    }
}
