/*
 * Platform Fragment that forwards its create, resume, stop and destroy callbacks to a
 * LifeCycleManager made in its constructor. Each call is forwarded after the superclass callback
 * runs.
 */
package com.telnoren.framework.paintingmirror;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 用来监听Activity的生命周期变化，普通fragment
 */

public class SupportLifeCycleMonitor extends Fragment {

    private LifeCycleManager lifeCycleManager = null;

    public SupportLifeCycleMonitor() {
        super();
        lifeCycleManager = new LifeCycleManager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifeCycleManager.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifeCycleManager.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifeCycleManager.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifeCycleManager.onDestroy();
    }

    /**
     * Returns the manager that receives these callbacks, so callers can attach work to this
     * fragment's lifecycle.
     */
    protected LifeCycleManager getLifeCycleManager() {
        return lifeCycleManager;
    }

}
