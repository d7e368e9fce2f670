/*
 * Holds the title text and marker image of one list row.
 */
package com.alvatia.witkey.forum.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HotHolder {
	public TextView titleView;
	public ImageView signView;
}
