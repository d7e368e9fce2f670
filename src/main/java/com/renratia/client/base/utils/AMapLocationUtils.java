/*
 * Requests a single location fix through a shared static AMapLocationClient and keeps it in the
 * static mLocation. get(listener) creates the client if needed, replaces its listener and starts
 * locating. The first callback forwards the fix, then stops, destroys and clears the client so the
 * next call builds a new one. get() works the same way with a listener that only stores the fix.
 */
package com.renratia.client.base.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.renratia.client.base.ZworkSettings;

public class AMapLocationUtils {

    public static AMapLocationClient mLocationClient = null;
    public static AMapLocation mLocation;

    public static AMapLocationUtils get(final LocationListener listener) {
        AMapLocationUtils util = new AMapLocationUtils();
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(ZworkSettings.app);
        }
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // With a null listener the callback does nothing, so the client keeps running and
                // mLocation is not updated.
                if (listener != null) {
                    LogUtils.d(">>>>>onLocationChanged: " + aMapLocation.toString());
                    listener.onLocationChanged(aMapLocation);
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                    mLocationClient = null;
                    mLocation = aMapLocation;
                }
            }
        });
        mLocationClient.startLocation();
        return util;
    }

    public interface LocationListener {
        void onLocationChanged(AMapLocation aMapLocation);
    }

    public static void get() {
        get(new LocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                mLocation = aMapLocation;
            }
        });
    }
}
