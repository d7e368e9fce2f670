/*
 * Extends BaseHolder with the pass service, being-time, apply-quit and XB-reason text views. All
 * are found in the convertView that is also passed to the base constructor, so one inflated row
 * yields nine view references.
 */
package com.alvatia.app.campaign.holder;

import android.view.View;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class PassViewHolder extends BaseHolder {

	public TextView passService;
	public TextView passBeingTime;
	public TextView passApplyQuit;
	public TextView passXB;
	public PassViewHolder(View convertView) {
		super(convertView);
		passService = (TextView) convertView.findViewById(R.id.pass_service);
		passBeingTime = (TextView) convertView.findViewById(R.id.pass_being_time);
		passApplyQuit = (TextView) convertView.findViewById(R.id.pass_apply_quit);
		passXB = (TextView) convertView.findViewById(R.id.pass_xb_reason);
	}

}
