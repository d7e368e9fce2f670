package com.telnoren.platform.widget.charting.listener;

import android.view.MotionEvent;

/**
 * Listener for callbacks when doing gestures on the chart.
 */
public interface OnChartGestureListener {

    // Callbacks when a touch-gesture has started on the chart (ACTION_DOWN)
	void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    // Callbacks then a touch-gesture has ended on the chart (ACTION_UP, ACTION_CANCEL)
	void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

	void onChartLongPressed(MotionEvent me);

	void onChartDoubleTapped(MotionEvent me);

	void onChartSingleTapped(MotionEvent me);

	/**
	 * Arguments follow GestureDetector's onFling: me1 is the down event that began the fling and
	 * me2 the move event that ended it.
	 */
	void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

	void onChartScale(MotionEvent me, float scaleX, float scaleY);

	void onChartTranslate(MotionEvent me, float dX, float dY);
}
