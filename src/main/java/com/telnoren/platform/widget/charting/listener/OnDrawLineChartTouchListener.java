/*
 * Touch listener whose onTouch always returns false, so touches pass on; gesture callbacks keep
 * SimpleOnGestureListener's defaults.
 */
package com.telnoren.platform.widget.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnDrawLineChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
