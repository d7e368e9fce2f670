/*
 * Adds only the enroll text view to the shared views that EnrollBaseHolder's constructor sets up.
 */
package com.alvatia.app.campaign.holder;

import android.view.View;
import android.widget.TextView;

import com.alvatia.witkey.R;

/**
 * 报名的布局变量
 */
public class EnrollHolder extends EnrollBaseHolder {
	public TextView tvEnroll;

	public EnrollHolder(View view) {
		super(view);
		tvEnroll = (TextView) view.findViewById(R.id.tv_enroll);
	}
}
