/*
 * Settings holder that PieChart reads when drawing its legend: a form shape and a position,
 * spacing, text colour and size, and form size.
 */
package com.telnoren.platform.widget.charting.components;

import android.graphics.Color;

/**
 * The legend of a chart: a mark (form) and the label of each slice; sizes in dp.
 */
public class Legend {

    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    /**
     * PieChart reads only the names: those starting with RIGHT put the legend to the right of a
     * narrowed chart area, and those containing CENTER centre the rows vertically.
     */
    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE,
        LEFT_OF_CHART, LEFT_OF_CHART_CENTER, LEFT_OF_CHART_INSIDE,
        BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER,
        ABOVE_CHART_LEFT, ABOVE_CHART_RIGHT, ABOVE_CHART_CENTER,
        PIECHART_CENTER
    }

    private boolean enabled = true;
    /**
     * The default draws the rows from the top-left corner of the view.
     */
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;
    /**
     * The space in dp between a form and its label.
     */
    private float xEntrySpace = 6;
    /**
     * The extra space in dp between rows, added to the larger of the form size and the text size.
     */
    private float yEntrySpace = 0;
    private int textColor = Color.BLACK;
    private float textSize = 10;
    /**
     * The side of a square or circle form, or the length of a line form, in dp.
     */
    private float formSize = 8;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setFormSize(float size) {
        formSize = size;
    }
}
