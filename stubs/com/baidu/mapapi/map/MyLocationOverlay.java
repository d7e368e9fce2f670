// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MyLocationOverlay): holds the user's position for the map.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {

    private LocationData data;

    private boolean compass;

    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public boolean enableCompass() {
        compass = true;
        return true;
    }

    protected boolean dispatchTap() {
        return false;
    }
}
