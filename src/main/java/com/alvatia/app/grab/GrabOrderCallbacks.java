/*
 * Holds the BidActionListener interface that the detail views use to pass an action code and its
 * data to the hosting screen. BidBottomController.BidListener extends it.
 */
package com.alvatia.app.grab;

/**
 * Callbacks of the bid order detail views (GrabOrderDetailTop/Bottom) to the screen that hosts
 * them, GrabOrderDetailActivity.
 */
public class GrabOrderCallbacks {

	/**
	 * An action chosen in a detail view, e.g. 1 = call the employer.
	 */
	public interface BidActionListener {
		void onAction(int action, Object data);
	}
}
