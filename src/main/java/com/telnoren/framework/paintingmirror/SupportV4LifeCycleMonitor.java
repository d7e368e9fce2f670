/*
 * Support-library counterpart of SupportLifeCycleMonitor: it builds its own LifeCycleManager in
 * the constructor and forwards onCreate, onResume, onStop and onDestroy to it after each
 * superclass call.
 */
package com.telnoren.framework.paintingmirror;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class SupportV4LifeCycleMonitor extends Fragment {
    private LifeCycleManager lifeCycleManager = null;

    public SupportV4LifeCycleMonitor() {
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
     * Exposes the manager that receives the forwarded callbacks.
     */
    protected LifeCycleManager getLifeCycleManager() {
        return lifeCycleManager;
    }
}
