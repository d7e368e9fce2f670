/*
 * Empty LinearLayout built only from code, adding no children or behavior.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.widget.LinearLayout;

public class SettingPickerView extends LinearLayout {

	public SettingPickerView(Context context ) {
		super(context);
	}
}
