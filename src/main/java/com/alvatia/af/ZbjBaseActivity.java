/*
 * Base for fragment activities that act as request hosts: it turns common response results into
 * toast tips and ties its lifecycle to the request manager. onPause and onResume flip isBackHome
 * so showTip stays silent while the activity is not in front. onCommonEvent sends result code 1 to
 * a tip only when no network is up, and code 4 to a business-error tip that the callback's generic
 * type may veto. onDestroy removes this host's request queue before the activity is torn down.
 */
package com.alvatia.af;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ZBJToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public abstract class ZbjBaseActivity extends FragmentActivity implements ZBJRequestHostPage {

    protected int action;
    protected boolean isBackHome;

    /**
     * Looks up a one-argument method named isDataError on the callback's generic type, builds an
     * instance with the public no-argument constructor and passes it the error code; its Boolean
     * result decides whether the tip shows.
     */
    private boolean isShowBSErrorTips(ZBJRequestTask task, ZBJResponseBSData data) {
        boolean isShowBsErrorTips = true;
        // Any failure, such as no public no-argument constructor or a failed call, lands in the
        // empty catch and keeps the default true, so the tip shows.
        try {
            Class<?> c = task.callback.getGenericType();
            Constructor<?> constructor = c.getConstructor();
            Method m = null;
            Method[] methods = c.getDeclaredMethods();
            for (Method innerMethod : methods) {
                String name = innerMethod.getName();
                if (name.equals("isDataError") && innerMethod.getParameterTypes().length == 1) {
                    m = innerMethod;
                    break;
                }
            }
            if (m != null) {
                isShowBsErrorTips = (Boolean) m.invoke(constructor.newInstance(), data.getErrCode());
            }
        } catch (Exception e) {
        }
        return isShowBsErrorTips;
    }

    public void showTip(String tip) {
        if(!isBackHome){
            ZBJToast.show(this, tip, 0);
        }
    }

    /**
     * True when Wi-Fi or mobile is connected or connecting.
     */
    public boolean checkHasWifi() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean result1 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            boolean result2 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
            if (result1 || result2) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any exception counts as connected, so onCommonEvent then shows no tip for result
            // code 1.
            return true;
        }
    }

    protected abstract void showLogControl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ZBJRequestMgr.getInstance().removeRequestQueue(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBackHome = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBackHome = false;
    }

    @Override
    public boolean onCommonEvent(ZBJResponseData data, ZBJRequestTask task) {
        if (data.getResultCode() != 0) {
            // Code 1 shows the error text only when neither network is up.
            if (data.getResultCode() == 1) {
                if (!checkHasWifi()) {
                    String str = data.getErrMsg();
                    showTip(str);
                }
            } else if (data.getResultCode() == 4) {
                ZBJResponseBSData dataError = data.getResponseBSData();
                String errMsg = dataError.getErrMsg();
                boolean isShowBsErrorTips = isShowBSErrorTips(task, dataError);
                if (isShowBsErrorTips && !TextUtils.isEmpty(errMsg)) {
                    showTip(errMsg);
                }
            }
        }
        // Always false, whatever tip was shown.
        return false;
    }
}
