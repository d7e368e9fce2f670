/*
 * Adds to the shared row views a single services container, found under layout_services after the
 * base lookups.
 */
package com.alvatia.app.shop_dynamic.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.alvatia.witkey.R;

public class ServiceViewHolder extends BaseViewHolder {
    public LinearLayout layoutServices;

    public ServiceViewHolder(View convertView) {
        super(convertView);
        layoutServices = (LinearLayout) convertView.findViewById(R.id.layout_services);
    }
}
