// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapController): keeps the zoom and centre asked for.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

    private float zoom;

    private boolean clickEnabled;

    private GeoPoint center;

    public float setZoom(float zoom) {
        this.zoom = zoom;
        return zoom;
    }

    public void enableClick(boolean enabled) {
        clickEnabled = enabled;
    }

    public void animateTo(GeoPoint point) {
        center = point;
    }
}
