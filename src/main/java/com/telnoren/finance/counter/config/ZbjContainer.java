/*
 * Singleton that opens activities by page name through ZbjBundleManager's registry and keeps its
 * own ordered list of live activities. Callers must maintain that list themselves with addActivity
 * and removeActivity. The last entry is treated as the current screen and the one before it as the
 * previous screen, so the list order must follow launch order. exit finishes every listed activity
 * and then empties the list.
 */
package com.telnoren.finance.counter.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

public class ZbjContainer {

    private static ZbjContainer instance;
    private List<Activity> activityList = new LinkedList<>();
    private String firstActivity;

    private ZbjContainer() {
    }

    public static ZbjContainer getInstance() {
        // Creates the instance lazily on the first call; the second null check inside the lock
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ZbjContainer.class) {
                if (instance == null) {
                    instance = new ZbjContainer();
                }
            }
        }
        return instance;
    }

    public void setFirstActivity(String firstActivityName) {
        this.firstActivity = firstActivityName;
    }


    public void goBundle(Context ui, String pageName, Bundle data) {
        // -1 means no request code, so the four-argument overload starts the activity without
        // asking for a result.
        goBundle(ui, pageName, data, -1);
    }


    public void goBundle(Context ui, String pageName) {
        goBundle(ui, pageName, null);
    }


    public void goBundle(Context ui, String pageName, Bundle data, int requestCode) {

        // An unregistered page name or a null context is ignored silently, and nothing is started.
        if (!ZbjBundleManager.allBundleMap.containsKey(pageName) || ui == null) {
            return;
        }
        // Any exception thrown while building or starting the intent is caught and dropped, so the
        // caller gets no sign that a launch failed.
        try {
            Class<? extends Activity> toUi = ZbjBundleManager.allBundleMap.get(pageName);
            Intent it = new Intent(ui, toUi);
            if (data != null) {
                it.putExtras(data);
            }
            // A result is requested only when the code is 0 or more and the context is an
            // Activity; a non-Activity context with a request code falls back to startActivity.
            if (requestCode > -1 && ui instanceof Activity) {
                ((Activity) ui).startActivityForResult(it, requestCode);
            } else {
                ui.startActivity(it);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 将一个Activity加入到Activity列表中
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public Activity getActivity(String className) {

        Activity targetActivity = null;
        Activity topActivity;

        int size = activityList.size();
        for (int i = 0; i < size; i++) {
            topActivity = activityList.get(i);
            // Matches on the simple class name and stops at the earliest entry, so with two
            // instances of one class the older one is returned; null if none match.
            if (topActivity.getClass().getSimpleName().equals(className)) {
                targetActivity = topActivity;
                break;
            }
        }
        return targetActivity;
    }


    /**
     * 获取当前的activity
     */
    public Activity getTopActivity() {
        int size = activityList.size();
        return size == 0 ? null : activityList.get(size - 1);
    }


    /**
     * 获取上一个的activity
     */
    public Activity getLastActivity() {
        int size = activityList.size();
        // With [A, B, C] in the list this returns B; with one entry or none it returns null.
        return size <= 1 ? null : activityList.get(size - 2);
    }


    public boolean isTopActivity(Activity activity) {
        int size = activityList.size();
        if (size == 0) {
            return false;
        }

        Activity topActivity = activityList.get(size - 1);
        // Compares by identity, not equals, so only the exact instance on top counts.
        if (topActivity == activity) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isFirstActivity(Activity activity) {
        // Compares the simple class name with the name given to setFirstActivity; before that call
        // firstActivity is null, so the result is false.
        return activity.getClass().getSimpleName().equals(firstActivity);
    }

    /**
     * 结束列表中所有的Activity并清空列表
     */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();

    }
}
