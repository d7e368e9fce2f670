// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): there is no Baidu location service here, so no fix is ever delivered.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** requestLocation's answer when the location service is not running. */
    private static final int SERVICE_NOT_STARTED = 1;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    private LocationClientOption option;

    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public int requestLocation() {
        // Answers 1 even after start(). The SDK answers 0 once started with a listener and then
        // delivers fixes.
        return SERVICE_NOT_STARTED;
    }
}
