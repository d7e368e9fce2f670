/*
 * Checks the server for a newer app version and, based on the returned status, opens the version
 * prompt page through ARouter. getSystemVersion sends the request through SystemVersionLogic and
 * passes a successful response to checkVersion. checkVersion gives no prompt for a null or "0"
 * status, at most one prompt per calendar day for "1", and a prompt on every check for any other
 * status. The once-per-day time and the last seen version code are kept in WitkeySettings, and a
 * static flag shared by all instances tells whether a version request is in flight.
 */
package com.telnoren.platform.version;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.version.model.SystemVersionResponse;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.PackageUtils;

import java.util.Calendar;

public class VersionUpdate {
    private Context mContext;
    private SystemVersionLogic systemVersionLogic;
    /**
     * Static, so any code can query it through isRequesting(); it is set before sending and
     * cleared on any response.
     */
    private static boolean isRequesting = false;

    public VersionUpdate(Context context) {
        mContext = context;
        systemVersionLogic = new SystemVersionLogic(null);
    }

    public void getSystemVersion() {
        isRequesting = true;
        systemVersionLogic.doVersion(new ZBJCallback<SystemVersionResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Cleared whatever the result code, so a failed request does not leave the flag
                // set.
                isRequesting = false;
                if (responseData.getResultCode() == 0) {
                    SystemVersionResponse response = (SystemVersionResponse) responseData.getResponseInnerParams();
                    checkVersion(response);
                }

            }
        }, false);
    }

    private void checkVersion(SystemVersionResponse response) {
        if (response != null) {
            // For a null status, the literal string "null" or "0", no prompt is shown, and only
            // the stored version code is updated.
            if (response.getStatus() == null || "null".equals(response.getStatus()) || "0".equals(response.getStatus())) {//不需要提示,但是需要检测本地版本
                if (checkLastNewVersion()) {
                }
            } else if ("1".equals(response.getStatus())) {//每天一次
                long lastUpgradeTime = WitkeySettings.getLastUpgradeTime();
                Calendar nowTime = Calendar.getInstance();
                if (-1 != lastUpgradeTime) {//最近一次的更新时间不为-1,即存在最近一次的更新

                    Calendar lastTime = Calendar.getInstance();
                    lastTime.setTimeInMillis(lastUpgradeTime);
                    // Moves the last prompt time to the start of its day, and the next line adds
                    // one day. Example: a last prompt at 15:30 on day D gives about 00:00 on D+1,
                    // so a check at 23:59 on D is skipped and one at 00:01 on D+1 prompts.
                    lastTime.set(lastTime.get(Calendar.YEAR), lastTime.get(Calendar.MONTH), lastTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    lastTime.add(Calendar.DAY_OF_MONTH, 1);//天数+1,算成第二天

                    if (nowTime.after(lastTime)) {//第二天的标记,在现在即'后面',即证明是隔天了,那么还是提示,并更新标记

                        doVersionUpdate(response);
                        // Saving the current time starts a new one-day window.
                        WitkeySettings.setLastUpgradeTime(nowTime.getTimeInMillis());//更新策略时间
                    }

                } else {//第一次没有记录,提示,并更新标记
                    // With no saved time, the first "1" status always prompts and starts the
                    // window.
                    doVersionUpdate(response);
                    WitkeySettings.setLastUpgradeTime(nowTime.getTimeInMillis());
                }
            } else {
                // Any other status prompts on every check and saves no time.
                doVersionUpdate(response);
            }
        }
    }

    //提示更新
    private void doVersionUpdate(SystemVersionResponse response) {
        // The route path and extra keys must match what the prompt page reads, and extra_is_show
        // is always sent as false here.
        ARouter.getInstance().build("/bundle_mine/system_version")
                .withString("extra_status", response.getStatus())
                .withString("extra_version", response.getVersion())
                .withString("extra_message", response.getPrompt())
                .withString("extra_url", response.getUrl())
                .withBoolean("extra_is_show", false)
                .navigation();
    }

    public boolean checkLastNewVersion() {

        boolean flag = false;
        int lastCode = WitkeySettings.getVersionCode();
        // A stored code below the installed one means the app was upgraded. Saving the installed
        // code makes the method return true once per upgrade; for example, stored 10 and installed
        // 12 saves 12 and returns true, and the next call returns false.
        if (lastCode < PackageUtils.getVersionCode(mContext)) {
            WitkeySettings.setVersionCode(PackageUtils.getVersionCode(mContext));
            flag = true;
        } else {

            flag = false;
        }
        return flag;

    }

    public static boolean isRequesting() {
        return isRequesting;
    }
}
