/*
 * Holds what a pie chart draws: the list of slice labels and the single data set of slices, both
 * kept as passed in and never copied here. Two drawing options can change after construction:
 * values are drawn by default, in black text, until the setters say otherwise.
 */
package com.telnoren.platform.widget.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * What a pie chart shows: the slice labels (x values) and the slices.
 */
public class PieData {

    /**
     * The label at position i is the one an entry with x index i refers to.
     */
    private final List<String> xVals;
    private final PieDataSet dataSet;
    private boolean drawValues = true;
    private int valueTextColor = Color.BLACK;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
