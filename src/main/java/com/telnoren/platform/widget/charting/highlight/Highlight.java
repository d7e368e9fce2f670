/*
 * Immutable marker for one chosen value: the x index it sits at and the index of the data set it
 * comes from, both fixed when it is made.
 */
package com.telnoren.platform.widget.charting.highlight;

/**
 * A chosen value of a chart: its x index and its series.
 */
public class Highlight {

    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
