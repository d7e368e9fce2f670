/*
 * Holds weakly referenced lifecycle listeners and forwards onResume and onDestroy to each one; the
 * other callbacks do nothing.
 */
package com.telnoren.framework.paintingmirror;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

class LifeCycleManager   {

    /**
     * Weak keys let finished tasks be collected without removal, and the synchronized wrapper
     * guards adds coming from worker threads.
     */
    private Set<IActivityLifeCycle> set = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<IActivityLifeCycle, Boolean>()));

    protected void addListener(IActivityLifeCycle target) {
        set.add(target);
    }

    protected void onCreate() {
    }

    protected void onRestart() {
    }

    protected void onResume() {
        // Iterating a copy lets listeners be added during dispatch without a
        // ConcurrentModificationException.
        for (IActivityLifeCycle target: new ArrayList<IActivityLifeCycle>(set)) {
            target.onResume();
        }
    }

    protected void onStop() {
    }

    protected void onDestroy() {
        for (IActivityLifeCycle target: new ArrayList<IActivityLifeCycle>(set)) {
            target.onDestroy();
        }
    }
}
