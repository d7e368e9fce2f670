/*
 * Hosts one AudioRecordView inside an inflated LinearLayout and guards show and dismiss against
 * repeated or late calls. The first constructor uses a dedicated theme, and the second uses the
 * default dialog theme.
 */
package com.alvatia.widget.file_selector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alvatia.widget.AudioRecordView;
import com.alvatia.witkey.R;

public class RecodeDialog extends  Dialog {

	private Context context = null;
	
	private LinearLayout mView ;
	public RecodeDialog(Context context){
		super(context, R.style.date_calendar_style);
		this.context = context;
		mView = (LinearLayout) LayoutInflater.from(context).inflate(com.telnoren.platform.R.layout.recode_layout, null);
		setContentView(mView);
	}

	public RecodeDialog(Context context, View view){
		super(context);
		this.context = context;
		mView = (LinearLayout) LayoutInflater.from(context).inflate(com.telnoren.platform.R.layout.recode_layout, null);
		setContentView(mView);
	}

	/**
	 * Clears the container first, so it holds only the view passed in the latest call.
	 */
	public void addRecode(AudioRecordView view){
		mView.removeAllViews();
		mView.addView(view);
	}

	@Override
	public void show() {

		// The context must be an Activity, or the cast throws. Nothing is shown while the dialog
		// is already showing or while that activity is finishing.
		if(!this.isShowing() && !((Activity) context).isFinishing()){
			super.show();
		}
	}

	@Override
	public void dismiss() {

		if(this.isShowing()){
			super.dismiss();
		}
	}

}
