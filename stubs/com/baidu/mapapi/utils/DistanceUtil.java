// Stand-in for the Baidu map SDK (com.baidu.mapapi.utils.DistanceUtil): great-circle distance in metres.
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class DistanceUtil {

    private static final double EARTH_RADIUS = 6378137.0;

    /** Haversine distance between the two points, in metres; -1 if either is null. */
    public static double getDistance(GeoPoint p1, GeoPoint p2) {
        if (p1 == null || p2 == null) {
            return -1;
        }
        double lat1 = Math.toRadians(p1.getLatitudeE6() / 1e6);
        double lat2 = Math.toRadians(p2.getLatitudeE6() / 1e6);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians((p2.getLongitudeE6() - p1.getLongitudeE6()) / 1e6);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
