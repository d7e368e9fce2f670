/*
 * Extends EnrollBaseHolder with rule, red-desc, inventory and comment text views.
 * EnrollUnderHolder looks up these same four ids, plus tv_start_time.
 */
package com.alvatia.app.campaign.holder;

import android.view.View;
import android.widget.TextView;

import com.alvatia.witkey.R;

/**
 * 不通过的布局变量
 */
public class EnrollNoHolder extends EnrollBaseHolder {
	public TextView tvRule;
	public TextView tvRedDesc;
	public TextView tvInventory;
	public TextView tvComment;

	public EnrollNoHolder(View view) {
		super(view);
		tvRule = (TextView) view.findViewById(R.id.tv_rule);
		tvRedDesc = (TextView) view.findViewById(R.id.tv_red_desc);
		tvInventory = (TextView) view.findViewById(R.id.tv_inventory);
		tvComment = (TextView) view.findViewById(R.id.tv_comment);
	}
}
