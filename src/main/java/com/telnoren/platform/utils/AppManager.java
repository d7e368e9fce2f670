/*
 * Singleton that registers itself once for activity lifecycle callbacks and keeps a running count
 * of started activities. onActivityStarted raises the count and posts AppEnterForegroundEvent on
 * the default EventBus when the count goes from 0 to 1; onActivityStopped lowers it.
 * isBackgroudRun reads the same count, so it only reflects reality when init ran before the first
 * activity started.
 */
package com.telnoren.platform.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.telnoren.platform.event.AppEnterForegroundEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Knows whether the app runs in the background: counts its started screens and posts
 * AppEnterForegroundEvent when the first one starts again.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppManager";
    private static AppManager sInstance;

    /**
     * Started minus stopped activities: for example, A started, B started and A stopped leaves 1,
     * which is still foreground.
     */
    private int mStartedCount;
    private boolean mInitialized;
    private boolean mDebug;

    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    /**
     * Starts watching the app's screens; debug logs each switch between foreground and background.
     */
    public void init(Context context, boolean debug) {
        // Applied on every call, while registration happens only on the first, so a later init can
        // switch logging without counting activities twice.
        mDebug = debug;
        if (!mInitialized) {
            mInitialized = true;
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        }
    }

    /** true while none of the app's screens is started. */
    public boolean isBackgroudRun() {
        // Also true before init, since the count then stays at 0.
        return mStartedCount <= 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        if (mStartedCount == 1) {
            if (mDebug) {
                Log.d(TAG, "enter foreground");
            }
            EventBus.getDefault().post(new AppEnterForegroundEvent());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
        if (mDebug && mStartedCount == 0) {
            Log.d(TAG, "enter background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
