/*
 * RelativeLayout subclass that only forwards its two constructors to the parent. Its content and
 * arrangement come entirely from the child views it is given.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 任务的最终状态的信息显示
 */
public class TaskFinalInfoView extends RelativeLayout {

	public TaskFinalInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TaskFinalInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
