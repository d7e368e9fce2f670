/*
 * Extends BaseHolder with three text views for a finished row: service, time and XB reason, read
 * from the activity_finish_* ids in the same convertView.
 */
package com.alvatia.app.campaign.holder;

import android.view.View;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class FinishViewHolder extends BaseHolder {

	public TextView finishService;
	public TextView finishTime;
	public TextView finishXB;
	public FinishViewHolder(View convertView) {
		super(convertView);
		finishService = (TextView) convertView.findViewById(R.id.activity_finish_service);
		finishTime = (TextView) convertView.findViewById(R.id.activity_finish_time);
		finishXB = (TextView) convertView.findViewById(R.id.activity_finish_xb_reason);
	}

}
