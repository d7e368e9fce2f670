/*
 * Extends EnrollBaseHolder with the largest extra set among the enroll holders: rule, red-desc,
 * inventory, start-time, comment and quit text views.
 */
package com.alvatia.app.campaign.holder;

import android.view.View;
import android.widget.TextView;

import com.alvatia.witkey.R;

/**
 * 通过的布局变量
 */
public class EnrollOkHolder extends EnrollBaseHolder {
	public TextView tvRule;
	public TextView tvRedDesc;
	public TextView tvInventory;
	public TextView tvTime;
	public TextView tvComment;
	public TextView tvQuit;

	public EnrollOkHolder(View view) {
		super(view);
		tvRule = (TextView) view.findViewById(R.id.tv_rule);
		tvRedDesc = (TextView) view.findViewById(R.id.tv_red_desc);
		tvInventory = (TextView) view.findViewById(R.id.tv_inventory);
		// The field is named tvTime but reads the tv_start_time id, as in EnrollUnderHolder.
		tvTime = (TextView) view.findViewById(R.id.tv_start_time);
		tvComment = (TextView) view.findViewById(R.id.tv_comment);
		tvQuit = (TextView) view.findViewById(R.id.tv_quit);
	}
}
