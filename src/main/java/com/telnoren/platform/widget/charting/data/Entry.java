/*
 * Immutable pair of a chart value and the index of the x label it belongs to; both are set at
 * construction and only read afterwards.
 */
package com.telnoren.platform.widget.charting.data;

/**
 * A value of a chart and the index of its x label.
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
