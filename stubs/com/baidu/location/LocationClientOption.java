// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): how fixes are asked for.
package com.baidu.location;

public class LocationClientOption {

    private boolean openGps;

    private String coorType;

    private int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
