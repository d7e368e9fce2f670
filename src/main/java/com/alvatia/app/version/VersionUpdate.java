/*
 * Fetches the server's version status and decides whether to open the update prompt page. On a
 * zero result code, getSystemVersion passes the response to checkVersion. That method branches on
 * status: no update only syncs the stored version code, status "1" opens the prompt at most once
 * per calendar day, and any other status opens it every time. A static flag shared by all
 * instances reports whether a request is in flight.
 */
package com.alvatia.app.version;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.app.user_center.logic.SystemVersionLogic;
import com.alvatia.model.version.SystemVersionResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.PackageUtils;

import java.util.Calendar;

/**
 * 系统版本更新
 */
public class VersionUpdate {

    private Context mContext;

    private SystemVersionLogic systemVersionLogic;
    /**
     * Static, so isRequesting() reflects any instance's call, not just this one's.
     */
    private static boolean isRequesting = false;//是否正在请求

    public VersionUpdate(Context context) {
        mContext = context;
        systemVersionLogic = new SystemVersionLogic(null);
    }

    /**
     * 获取系统版本信息
     */
    public void getSystemVersion() {

        // Set before the request starts so callers polling isRequesting() see it at once.
        isRequesting = true;
        systemVersionLogic.doVersion(new ZBJCallback<SystemVersionResponse>() {

            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Cleared on every completion, before the result code is checked, so a failed
                // response also ends the in-flight state.
                isRequesting = false;
                if (responseData.getResultCode() == 0) {
                    SystemVersionResponse systemVersionResponse = (SystemVersionResponse) responseData.getResponseInnerParams();
                    checkVersion(systemVersionResponse);
                }
            }
        }, false);
    }

    /**
     * 判断系统版本信息
     *
     * @param response 后台返回的系统版本信息
     */
    private void checkVersion(SystemVersionResponse response) {
        if (response == null)
            return;
        // A missing status, the literal text "null" and "0" are all treated as no update.
        if (response.getStatus() == null || "null".equals(response.getStatus()) || "0".equals(response.getStatus()))
            // 无需更新时仅同步本地记录的版本号
            checkLastNewVersion();
        else if ("1".equals(response.getStatus())) {
            long lastUpgradeTime = WitkeySettings.getLastUpgradeTime();
            Calendar calendar = Calendar.getInstance();
            // -1 means no time was ever stored, so the prompt shows at once and the time is
            // recorded.
            if (-1 != lastUpgradeTime) {
                Calendar lastTimeCal = Calendar.getInstance();
                lastTimeCal.setTimeInMillis(lastUpgradeTime);
                // Truncates the last shown time to midnight and then adds a day. Shown at 23:50,
                // the prompt may return ten minutes later after midnight; shown at 00:10, it waits
                // almost 24 hours. The milliseconds are not cleared by this set call.
                lastTimeCal.set(lastTimeCal.get(Calendar.YEAR), lastTimeCal.get(Calendar.MONTH), lastTimeCal.get(Calendar.DATE), 0, 0, 0);
                lastTimeCal.add(Calendar.DATE, 1);
                if (calendar.after(lastTimeCal)) {
                    doVersionUpdate(response);
                    WitkeySettings.setLastUpgradeTime(calendar.getTimeInMillis());
                }
            } else {
                doVersionUpdate(response);
                WitkeySettings.setLastUpgradeTime(calendar.getTimeInMillis());
            }
        } else {
            // Unknown statuses skip the daily limit and never update the stored time.
            doVersionUpdate(response);
        }
    }

    /**
     * 打开更新提示页面
     *
     * @param response 后台返回的系统版本信息
     */
    private void doVersionUpdate(SystemVersionResponse response) {
        // extra_is_show is always false from this path.
        ARouter.getInstance().build("/bundle_mine/system_version")
                .withString("extra_status", response.getStatus())
                .withString("extra_version", response.getVersion())
                .withString("extra_message", response.getPrompt())
                .withString("extra_url", response.getUrl())
                .withBoolean("extra_is_show", false)
                .navigation();

    }

    /**
     * 判断是否为新版本
     */
    public boolean checkLastNewVersion() {
        boolean hasNewVersion = false;
        int versionCodeInPreferences = WitkeySettings.getVersionCode();
        // True only when the stored code is lower than the installed one. The stored code is then
        // raised, so the next call returns false until another upgrade.
        if (versionCodeInPreferences < PackageUtils.getVersionCode(mContext)) {
            hasNewVersion = true;
            WitkeySettings.setVersionCode(PackageUtils.getVersionCode(mContext));
        }
        return hasNewVersion;
    }

    public static boolean isRequesting() {
        return isRequesting;
    }

}
