/*
 * Caches one topic row's title, description and icon views.
 */
package com.alvatia.witkey.forum.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TopicHolder {
    public TextView titleView;
    public TextView descView;
    public ImageView signView;

}
