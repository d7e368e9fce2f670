/*
 * Offers NumberPicker under this package's name with only two constructors; all picking behaviour
 * comes from NumberPicker itself.
 */
package com.alvatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The wheel picker of the order screens' pickers: a NumberPicker over displayed values.
 */
public class ZbjPicker extends NumberPicker {

    public ZbjPicker(Context context) {
        super(context);
    }

    public ZbjPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
