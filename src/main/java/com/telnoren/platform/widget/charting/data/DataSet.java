/*
 * One series of entries with a label and a colour list that getColor cycles through. Colours
 * always hold at least one value, so lookups never divide by zero, and sums are recomputed from
 * the entries on each call.
 */
package com.telnoren.platform.widget.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one series of a chart, with its label and colours (used in turn).
 */
public abstract class DataSet<T extends Entry> {

    protected final List<T> yVals;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public DataSet(List<T> yVals, String label) {
        // A null list becomes an empty one; any other list is kept itself rather than copied.
        this.yVals = yVals == null ? new ArrayList<T>() : yVals;
        this.label = label;
        // Grey is the colour until setColors supplies others.
        colors.add(Color.GRAY);
    }

    public List<T> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(List<Integer> colors) {
        // Null or empty lists are ignored, which keeps the modulo in getColor defined.
        if (colors != null && !colors.isEmpty()) {
            this.colors = colors;
        }
    }

    /** The colour of the entry at index (colours repeat when there are fewer). */
    public int getColor(int index) {
        // With three colours, index 4 takes colour 4 % 3 = 1.
        return colors.get(index % colors.size());
    }

    /** The sum of the values. */
    public float getYValueSum() {
        // Recomputed by iterating on every call, so changes to the entries show up immediately.
        float sum = 0;
        for (T entry : yVals) {
            sum += entry.getVal();
        }
        return sum;
    }
}
