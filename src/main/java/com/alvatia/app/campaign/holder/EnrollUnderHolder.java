/*
 * Extends EnrollBaseHolder with rule, red-desc, inventory, start-time and comment text views.
 * Apart from the quit view, it matches EnrollOkHolder.
 */
package com.alvatia.app.campaign.holder;

import android.view.View;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class EnrollUnderHolder extends EnrollBaseHolder {
	public TextView tvRule;
	public TextView tvRedDesc;
	public TextView tvInventory;
	public TextView tvTime;
	public TextView tvComment;

	public EnrollUnderHolder(View view) {
		super(view);
		tvRule = (TextView) view.findViewById(R.id.tv_rule);
		tvRedDesc = (TextView) view.findViewById(R.id.tv_red_desc);
		tvInventory = (TextView) view.findViewById(R.id.tv_inventory);
		tvTime = (TextView) view.findViewById(R.id.tv_start_time);
		tvComment = (TextView) view.findViewById(R.id.tv_comment);
	}
}
