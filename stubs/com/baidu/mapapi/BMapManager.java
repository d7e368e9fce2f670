// Stand-in for the Baidu map SDK (com.baidu.mapapi.BMapManager): no map engine or key check here; init answers false.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    /** The key is never checked against Baidu's servers: the engine is not started. */
    public boolean init(String key, MKGeneralListener listener) {
        return false;
    }

    public boolean start() {
        // Always false, whereas the SDK answers true once the engine starts.
        return false;
    }

    public boolean stop() {
        return false;
    }
}
