package com.telnoren.platform.widget.charting.listener;

import com.telnoren.platform.widget.charting.data.DataSet;
import com.telnoren.platform.widget.charting.data.Entry;

/**
 * Listener for callbacks that follow the drawing of an entry inside the
 * linechart.
 * 
 *
 */
public interface OnDrawListener {

	/**
	 * Called when a new entry has been added to the chart by dragging.
	 * 
	 * @param entry
	 */
	public void onEntryAdded(Entry entry);

	/**
	 * Called when an entry has been moved.
	 * 
	 * @param entry
	 */
	public void onEntryMoved(Entry entry);

	/**
	 * Called when the user has let go of the chart and finished drawing.
	 * 
	 * @param dataSet
	 */
	public void onDrawFinished(DataSet<?> dataSet);
}
