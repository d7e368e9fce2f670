/*
 * Extends BaseHolder with the service and XB-reason text views of an unpassed row, looked up in
 * the same convertView after the base fields are set.
 */
package com.alvatia.app.campaign.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class UnpassViewHolder extends BaseHolder {

	public TextView unpassService;
	public TextView unpassXB;
	public LinearLayout unpassLayout;
	public UnpassViewHolder(View convertView) {
		super(convertView);
		unpassService = (TextView) convertView.findViewById(R.id.unpass_service);
		unpassXB = (TextView) convertView.findViewById(R.id.unpass_xb_reason);
	}

}
