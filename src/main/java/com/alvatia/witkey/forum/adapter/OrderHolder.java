/*
 * Holds a title text view and a marker image for one row.
 */
package com.alvatia.witkey.forum.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderHolder {
	public TextView titleView;
	public ImageView signView;
}
