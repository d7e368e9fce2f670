/*
 * Lifecycle callbacks that a load task receives from its context's manager.
 */
package com.telnoren.framework.paintingmirror;

interface IActivityLifeCycle {
    void onCreate();

    void onDestroy();

    void onRestart();

    void onResume();

    void onStop();
}
