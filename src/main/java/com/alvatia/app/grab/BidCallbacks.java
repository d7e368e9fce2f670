/*
 * Holds only the BidActionListener interface, through which the header reports a task action as a
 * code plus an optional object.
 */
package com.alvatia.app.grab;

/**
 * Callbacks of the order detail header (GrabNormalOrderDetailTop) to the screen that hosts it,
 * NewOrderFinalActivity.
 */
public class BidCallbacks {

	/**
	 * An action on the task chosen in the header.
	 */
	public interface BidActionListener {
		void onTaskAction(int what, Object object);
	}
}
