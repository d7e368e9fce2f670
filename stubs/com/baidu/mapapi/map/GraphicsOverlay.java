// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.GraphicsOverlay): the graphics laid over a MapView.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class GraphicsOverlay extends Overlay {

    private final List<Graphic> graphics = new ArrayList<Graphic>();

    public GraphicsOverlay(MapView mapView) {
    }

    /** Adds the graphic and answers its id. */
    public long setData(Graphic graphic) {
        graphics.add(graphic);
        return graphics.size();
    }

    public void removeAll() {
        graphics.clear();
    }
}
