/*
 * A dialog built in code that stacks a long-term checkbox, a DatePicker, a confirm and a cancel
 * button, and reports the choice through OnDateSelectedListener. Both constructors run initView,
 * which seeds the picker with today's date via initTime. Checking the box disables the picker;
 * confirm reads the picker, pads month and day to two digits and passes them with the checkbox
 * state to the listener before dismissing.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.just.library.R;

import java.util.Calendar;

public class CalenderView extends Dialog {    
	private int mYear = 0;
	/**
	 * Holds a zero-based month until confirm, as DatePicker.init expects, and a one-based month
	 * afterwards.
	 */
	private int mMonth = 0;
	private int mDay = 0;
	private DatePicker mDataPicker;
	private LinearLayout linearLayout;
	private CheckBox longTimeCheckBox;
	private Button okBtn;
	private Button cacelBtn;
	private OnDateSelectedListener dateSelectedListener;
	private Context mContext;

	/**
	 * Points at this dialog so the anonymous click listeners can dismiss it.
	 */
	private CalenderView self;

	public interface OnDateSelectedListener{
		/**
		 * Year arrives as an int, month and day as two-digit strings; the date values are passed
		 * even when isLongTime is true.
		 */
		void onDateSelect(boolean isLongTime, int year,String month,String day);
	}

	public CalenderView(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	public CalenderView(Context context, int Defstyle) {
		super(context, Defstyle);
		mContext = context;
		initView();
	}

	/**
	 * str must be non-null; only the exact text "长期", the checkbox label, selects long-term and
	 * disables the picker, and any other value re-enables it.
	 */
	public void checkAlongOrTime(String str) {
		if(str.equals("长期")){
			longTimeCheckBox.setChecked(true);
			mDataPicker.setEnabled(false);
		}else {
			longTimeCheckBox.setChecked(false);
			mDataPicker.setEnabled(true);
		}
	}
	private void initView() {
		self = this;
		initTime();
		linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
		
		mDataPicker = new DatePicker(getContext());
		mDataPicker.init(mYear, mMonth, mDay, null);
		longTimeCheckBox = new CheckBox(getContext());
		longTimeCheckBox.setText("长期");
		longTimeCheckBox.setTextColor(getContext().getResources().getColor(com.telnoren.platform.R.color.text_1));
		longTimeCheckBox.setChecked(false);
		longTimeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(longTimeCheckBox.isChecked()){
					mDataPicker.setEnabled(false);
				}else {
					mDataPicker.setEnabled(true);
				}
			}
		});
		okBtn = new Button(getContext());
		okBtn.setText("确认");
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mYear = mDataPicker.getYear();
				// DatePicker months are zero-based, hence +1; single-digit values get a leading
				// zero. Example: picker month 2, day 5 gives month "03" and day "05".
				mMonth = mDataPicker.getMonth()+1;
				mDay = mDataPicker.getDayOfMonth();
				String month =mMonth+"";
				if(mMonth/10==0){
					month= "0"+mMonth;
				}
				String day =mDay+"";
				if(mDay/10==0){
					day= "0"+mDay;
				}
				// The listener is optional; without one, confirm only dismisses.
				if(dateSelectedListener!=null){
					dateSelectedListener.onDateSelect(longTimeCheckBox.isChecked(), mYear, month, day);
				}
				self.dismiss();
			}
		});
		cacelBtn = new Button(getContext());
		cacelBtn.setText("取消");
		cacelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				self.dismiss();
			}
		});
		linearLayout.addView(longTimeCheckBox);
		linearLayout.addView(mDataPicker);
		linearLayout.addView(okBtn);
		linearLayout.addView(cacelBtn);
		
		setContentView(linearLayout);
	}

	private void initTime() {
		Calendar mCalender = Calendar.getInstance();
		mYear = mCalender.get(Calendar.YEAR);
		mMonth = mCalender.get(Calendar.MONTH);
		mDay = mCalender.get(Calendar.DAY_OF_MONTH);
	}
	public void setOnDateSelectedListener(OnDateSelectedListener selectedListener){
		this.dateSelectedListener = selectedListener;
	}
}
