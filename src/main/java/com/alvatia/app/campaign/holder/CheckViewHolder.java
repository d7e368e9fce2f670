/*
 * Extends BaseHolder with the service text and delete-sign views of a row, found in the same
 * convertView after the base fields are filled.
 */
package com.alvatia.app.campaign.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class CheckViewHolder extends BaseHolder {

	public TextView textService;
	public TextView delSign;
	public LinearLayout checkingLayout; 
	public CheckViewHolder(View convertView) {
		super(convertView);
		textService = (TextView) convertView.findViewById(R.id.cheaking_service);
		delSign = (TextView) convertView.findViewById(R.id.cheaking_del_sign);
	}

}
