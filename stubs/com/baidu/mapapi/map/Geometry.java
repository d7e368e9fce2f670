// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Geometry): the points of a line to draw.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Geometry {

    private GeoPoint[] polyLine;

    public void setPolyLine(GeoPoint[] points) {
        polyLine = points;
    }
}
