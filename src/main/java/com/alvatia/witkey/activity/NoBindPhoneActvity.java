/*
 * Two listeners only: the back icon closes the screen, and the go text opens
 * NewSettingPhoneBindActivity without finishing this one, so back from binding returns here.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;

/**
 * 无绑定手机号时提示页面
 */
public class NoBindPhoneActvity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_bind_phone_layout);
		
		((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		((TextView) findViewById(R.id.no_bind_phone_go)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No extras are passed; the bind screen works only from what the user types.
				Intent intent3 = new Intent();
				intent3.setClass(NoBindPhoneActvity.this,
						NewSettingPhoneBindActivity.class);
				startActivity(intent3);
			}
		});
	}
	
}
