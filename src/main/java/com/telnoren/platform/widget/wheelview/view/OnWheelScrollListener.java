/*
 * WheelView calls the first method on touch down and the second on release or cancel.
 */
package com.telnoren.platform.widget.wheelview.view;

/**
 * Told when the user starts and ends turning a wheel.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
