/*
 * Plain holder for one slice as the controller receives it; the value is kept as text and turned
 * into a number only when it is read.
 */
package com.telnoren.platform.widget.charting_control;

/**
 * One slice for PieChartController: its label (x value), its value (y value, a number as
 * text; not a number counts as 0) and its colour.
 */
public class PieChartValue {

    private String xValue;
    private String yValue;
    private int colorValue;

    public String getxValue() {
        return xValue;
    }

    public void setxValue(String xValue) {
        this.xValue = xValue;
    }

    public float getyValue() {
        try {
            // Parsing happens on every call: "12.5" gives 12.5, while a null value or text such as
            // "12a" both give 0.
            return Float.parseFloat(yValue);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public void setyValue(String yValue) {
        this.yValue = yValue;
    }

    public int getColorValue() {
        return colorValue;
    }

    public void setColorValue(int colorValue) {
        this.colorValue = colorValue;
    }
}
