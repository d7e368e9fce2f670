/*
 * A DataSet of entries that adds two pixel distances used when a pie is drawn: the gap left
 * between neighbouring slices and how far a chosen slice is pushed out.
 */
package com.telnoren.platform.widget.charting.data;

import java.util.List;

/**
 * The slices of a pie chart: a gap between slices and how far a chosen slice moves out, both
 * in pixels.
 */
public class PieDataSet extends DataSet<Entry> {

    private float sliceSpace;
    private float selectionShift;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float sliceSpace) {
        // A negative gap is clamped to 0, so -4 becomes 0, while the selection shift below is
        // stored as given.
        this.sliceSpace = Math.max(0, sliceSpace);
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
