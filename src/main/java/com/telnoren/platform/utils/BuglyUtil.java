/*
 * Reports a failed API call to the crash reporter as a caught exception whose message is the JSON
 * form of the user id, a local timestamp, the API path, the code and the message.
 */
package com.telnoren.platform.utils;

import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.telnoren.platform.common.exception.ApiException;
import com.telnoren.platform.model.BuglyApiError;
import com.telnoren.platform.utils.gson.GsonManager;
import com.telnoren.platform.widget.cache.UserCache;

public class BuglyUtil {
    public static void postApiError(String apiPath, int errCode, String msg) {
        String userId = UserCache.getInstance().getUserId();
        // A logged-out user gets a fixed placeholder label, so the user field is never empty.
        if (TextUtils.isEmpty(userId)) {
            userId = "未登录";
        }
        String datetime = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        BuglyApiError error = new BuglyApiError(userId, datetime, apiPath, String.valueOf(errCode), msg);
        CrashReport.postCatchedException(new ApiException(GsonManager.INSTANCE.getGson().toJson(error)));
    }
}
