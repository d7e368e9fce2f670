/*
 * Keeps one process-wide list of activities, in the order addActivity was called, and starts pages
 * found by name in ZbjBundleConfig's map. The list changes only through addActivity,
 * removeActivity and exit, so it matches the open screens only when activities report themselves.
 * Lookups match the simple class name, and getTopActivity returns the entry added last.
 */
package com.telnoren.platform.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * Single shared instance for opening pages by their bundle name (ZbjBundleConfig) and tracking
 * open activities, oldest first and newest last.
 */
public class ZbjContainer {

    private static ZbjContainer instance;
    /**
     * Adding the same activity twice keeps two entries, and removeActivity drops only the first of
     * them.
     */
    private List<Activity> activityList = new LinkedList<>();

    private ZbjContainer() {
    }

    public static ZbjContainer getInstance() {
        if (instance == null) {
            synchronized (ZbjContainer.class) {
                if (instance == null) {
                    instance = new ZbjContainer();
                }
            }
        }
        return instance;
    }

    public void goBundle(Context ui, String pageName) {
        goBundle(ui, pageName, null);
    }

    /**
     * A requestCode of -1 means the page is started without expecting a result.
     */
    public void goBundle(Context ui, String pageName, Bundle data) {
        goBundle(ui, pageName, data, -1);
    }

    /**
     * Unknown page names and a null context are ignored.
     */
    public void goBundle(Context ui, String pageName, Bundle data, int requestCode) {
        Class<? extends Activity> toUi = ZbjBundleConfig.getmBundleMap().get(pageName);
        if (toUi == null || ui == null) {
            return;
        }
        Intent it = new Intent(ui, toUi);
        if (data != null) {
            it.putExtras(data);
        }
        // A result is requested only from an Activity. For example, an application context with
        // requestCode 3 starts the page normally, and no result comes back.
        if (requestCode > -1 && ui instanceof Activity) {
            ((Activity) ui).startActivityForResult(it, requestCode);
        } else {
            if (!(ui instanceof Activity)) {
                // Android needs NEW_TASK to start an activity from a context that is not an
                // activity.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ui.startActivity(it);
        }
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * The oldest open activity whose simple class name is className, or null.
     */
    public Activity getActivity(String className) {
        for (Activity activity : activityList) {
            if (activity.getClass().getSimpleName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 获取当前的activity
     */
    public Activity getTopActivity() {
        int size = activityList.size();
        return size == 0 ? null : activityList.get(size - 1);
    }

    /**
     * Finishes every open activity whose simple class name is className.
     */
    public void finishActivity(String className) {
        // Loops over a copy, so the list can change during finishing, e.g. through removeActivity,
        // without breaking the loop.
        for (Activity activity : new LinkedList<>(activityList)) {
            if (activity.getClass().getSimpleName().equals(className)) {
                activity.finish();
            }
        }
    }

    /**
     * 结束列表中所有的Activity并清空列表
     */
    public void exit() {
        for (Activity activity : new LinkedList<>(activityList)) {
            activity.finish();
        }
        // Clearing empties the list at once, whether or not the finished activities remove
        // themselves.
        activityList.clear();
    }
}
