/*
 * Lazily created singleton that starts an Activity chosen by a string key looked up in
 * ActivityRegistry.activityMap. The shorter overloads pass a null bundle and the result code -1
 * into the four-argument form, which does the work.
 */
package com.telnoren.finance.wallet.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telnoren.toolkit.ZbjToast;

import java.util.LinkedList;
import java.util.List;

public class ActivityNavigator {

    private static ActivityNavigator instance;

    private List<Activity> activityStack = new LinkedList<>();

    private ActivityNavigator() {
    }

    public static ActivityNavigator getInstance() {
        // The check is repeated inside the lock so that two threads arriving together still create
        // only one instance.
        if (null == instance) {
            synchronized (ActivityNavigator.class) {
                if (null == instance) {
                    instance = new ActivityNavigator();
                }
            }
        }
        return instance;
    }


    public void navigate(Context fromActivity, String to) {
        navigate(fromActivity, to, null);
    }

    public void navigate(Context fromActivity, String to, Bundle param) {
        navigate(fromActivity, to, param, -1);
    }

    public void navigate(Context fromActivity, String to, Bundle param, int rCode) {
        // An unknown key with a non-null context only shows a toast and starts nothing. With a
        // null context the else branch runs, and whatever it throws is dropped by the empty catch.
        if (!ActivityRegistry.activityMap.containsKey(to) && fromActivity != null) {
            ZbjToast.show(fromActivity,"很抱歉，该功能正常升级维护中，请先去网站使用。");
        } else {
            try {
                Class<? extends Activity> toActivity = ActivityRegistry.activityMap.get(to);
                Intent intent = new Intent(fromActivity, toActivity);
                if (param != null) {
                    intent.putExtras(param);
                }
                // A result is requested only for a code of 0 or more from a FragmentActivity; for
                // example, rCode 5 gives startActivityForResult(intent, 5), while a plain Context
                // gets startActivity and never sees a result.
                if (rCode > -1 && fromActivity instanceof FragmentActivity) {
                    ((FragmentActivity)fromActivity).startActivityForResult(intent,rCode);
                } else {
                    fromActivity.startActivity(intent);
                }
            } catch (Exception e) {
            }
        }
    }

}
