package com.telnoren.platform.widget.charting.listener;

import com.telnoren.platform.widget.charting.data.Entry;
import com.telnoren.platform.widget.charting.highlight.Highlight;

/**
 * Listener for callbacks when selecting values inside the chart by
 * touch-gestures.
 * 
 *
 */
public interface OnChartValueSelectedListener {

	/**
	 * Called when a value has been selected inside the chart.
	 * 
	 * @param e
	 *            The selected Entry.
	 * @param dataSetIndex
	 *            The index of the DataSet the entry belongs to.
	 * @param h
	 *            The corresponding highlight object that contains information
	 *            about the highlighted position such as dataSetIndex etc.
	 */
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h);

	/**
	 * Called when nothing has been selected or an "un-select" has been made.
	 */
	public void onNothingSelected();
}
