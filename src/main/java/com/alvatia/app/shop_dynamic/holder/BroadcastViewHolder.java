/*
 * Adds to the shared row views one extra container, found under layout_broadcast after the base
 * lookups run.
 */
package com.alvatia.app.shop_dynamic.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.alvatia.witkey.R;

public class BroadcastViewHolder extends BaseViewHolder {
    public LinearLayout layouBroadcast;

    public BroadcastViewHolder(View convertView) {
        super(convertView);
        layouBroadcast = (LinearLayout) convertView.findViewById(R.id.layout_broadcast);
    }
}
