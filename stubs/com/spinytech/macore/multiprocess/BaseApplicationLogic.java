// Stand-in for spinytech ModularizationArchitecture (macore) BaseApplicationLogic: per-process start-up logic run by MaApplication.
package com.spinytech.macore.multiprocess;

import android.content.res.Configuration;

import com.spinytech.macore.MaApplication;

public class BaseApplicationLogic {
    protected MaApplication mApplication;

    public void setApplication(MaApplication application) {
        mApplication = application;
    }

    public void onCreate() {
    }

    public void onTerminate() {
    }

    public void onLowMemory() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
