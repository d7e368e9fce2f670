/*
 * Keeps the latest device location in a static field and serves longitude and latitude from it.
 * init picks an enabled provider, seeds the field with the last known fix and registers a listener
 * that overwrites it on each update. Without location permission, init opens a permission screen,
 * and a grant there re-runs init. The getters and the listener both take the class lock; the
 * getters report 0 when no fix exists, and the Context overloads also start init or a permission
 * request in that case.
 */
package com.telnoren.platform.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.widget.Toast;

import com.telnoren.platform.permission.PermissionActivity;

import java.util.ArrayList;
import java.util.List;

public class GPSUtils {

    /**
     * Written by init and by the listener, read by the getters; null until some provider has
     * produced a fix.
     */
    private static Location location = null;

    private static LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            synchronized (GPSUtils.class) {
                GPSUtils.location = location;
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    public static void init(Context context) {
        initGPS(context);
    }

    private static void initGPS(final Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providerList = locationManager.getProviders(true);
            String provider = null;
            if (providerList != null) {
                // Registration happens inside the loop for the provider chosen so far, so an
                // enabled list of passive then gps registers passive first and then gps; an
                // unrecognised entry re-registers the previous provider.
                for (int i = 0; i < providerList.size(); i++) {
                    String temps = providerList.get(i);
                    if (temps.equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) {
                        provider = LocationManager.NETWORK_PROVIDER;
                    } else if (temps.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
                        provider = LocationManager.GPS_PROVIDER;
                    } else if (temps.equalsIgnoreCase(LocationManager.PASSIVE_PROVIDER)) {
                        provider = LocationManager.PASSIVE_PROVIDER;
                    }
                    if (!checkPermission(context)) {
                        requestPermission(context, false);
                    } else if (provider != null) {
                        // getLastKnownLocation can return null, which leaves the getters reporting
                        // 0 until the listener fires.
                        location = locationManager.getLastKnownLocation(provider);
                        // Updates arrive at most every 5000 ms and only after at least 10 m of
                        // movement.
                        locationManager.requestLocationUpdates(provider, 5000, 10, listener);
                    }
                }
            }
        } catch (Exception ex) {
            // Failures, for example a missing location service, are only printed, and init returns
            // normally.
            ex.printStackTrace();
        }
    }

    private static boolean checkPermission(Context context) {
        // Either fine or coarse location permission is enough to proceed.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * showTips decides whether denying a location permission shows a toast; init passes false so
     * background setup stays silent, and the Context getters pass true.
     */
    private static void requestPermission(final Context context, final boolean showTips) {

        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        PermissionActivity.open(context, permissions, new PermissionActivity.Callback() {
            @Override
            public void onGranted() {
                // A grant re-runs the whole provider selection and registration.
                init(context);
            }

            @Override
            public void onDenied(String permission) {
                if (showTips && !TextUtils.isEmpty(permission) &&
                        (permission.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION) || permission.equalsIgnoreCase(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                    Toast.makeText(context, "请打开定位权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns longitude first, then latitude, and {0.0, 0.0} when no fix is stored.
     */
    public static synchronized double[] getLocation() {
        double a[] = null;
        if (location != null) {
            a = new double[]{location.getLongitude(), location.getLatitude()};
        } else {
            a = new double[]{0.0, 0.0};
        }
        return a;
    }

    public static synchronized double getLon() {
        if (location != null) {
            return location.getLongitude();
        }
        return 0;
    }

    /**
     * Returns 0 whenever no fix is stored, even if the init it starts stores a last known fix;
     * only later calls see that fix or a permission granted here.
     */
    public static synchronized double getLon(Context context) {
        if (checkPermission(context)) {
            if (location != null) {
                return location.getLongitude();
            } else {
                init(context);
            }
        } else {
            requestPermission(context, true);
        }
        return 0;
    }

    public static synchronized double getLat() {
        if (location != null) {
            return location.getLatitude();
        }
        return 0;
    }

    /**
     * Mirrors getLon(Context), but for latitude.
     */
    public static synchronized double getLat(Context context) {
        if (checkPermission(context)) {
            if (location != null) {
                return location.getLatitude();
            } else {
                init(context);
            }
        } else {
            requestPermission(context, true);
        }
        return 0;
    }
}
