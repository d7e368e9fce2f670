// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Overlay): something laid over a MapView.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
