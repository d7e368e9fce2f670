/*
 * Extends EnrollBaseHolder with rule, red-desc, inventory and delete text views. Apart from the
 * delete view, these ids match those EnrollNoHolder, EnrollOkHolder and EnrollUnderHolder look up.
 */
package com.alvatia.app.campaign.holder;

import android.view.View;
import android.widget.TextView;

import com.alvatia.witkey.R;

/**
 * 点击进入的布局变量
 */
public class EnrollIngHolder extends EnrollBaseHolder {
	public TextView tvRule;
	public TextView tvRedDesc;
	public TextView tvInventory;
	public TextView tvDelete;

	public EnrollIngHolder(View view) {
		super(view);
		tvRule = (TextView) view.findViewById(R.id.tv_rule);
		tvRedDesc = (TextView) view.findViewById(R.id.tv_red_desc);
		tvInventory = (TextView) view.findViewById(R.id.tv_inventory);
		tvDelete = (TextView) view.findViewById(R.id.tv_delete);
	}
}
