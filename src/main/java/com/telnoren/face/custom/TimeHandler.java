/*
 * Runs a once-per-second countdown on a TextView: beginVerifyTime disables the view and shows
 * "60s", each delayed message decrements and reposts, and at zero the view gets the fixed prompt
 * text and is enabled again.
 */
package com.telnoren.face.custom;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * 倒计时的处理
 */
public class TimeHandler extends Handler{
	private static final int DEFAULT_TIME = 60;
	private static final String TYPE_STR = "s";
	private static final String TYPE_DESCRIPTION = "获取验证码";
	
	private TextView mView = null;
	private String mDefault = null;
	
	int downTimes = 0;
	StringBuilder mStr = new StringBuilder();
	
	
	public TimeHandler(TextView view, String defaultStr){
		mView = view;
		mDefault = defaultStr;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Starting from 60, "60s" shows at once, "1s" after 59 seconds, and the next message
		// reaches 0 and restores the view, so the countdown lasts sixty seconds.
		downTimes--;
		
		if(downTimes == 0){
			stopVerifyTime();
		}else {
			updateVerifyTime(toStr(downTimes, TYPE_STR));
		}
	}
	
	public void beginVerifyTime(){
		downTimes = DEFAULT_TIME;
		mView.setEnabled(false);
		updateVerifyTime(toStr(downTimes, TYPE_STR));
	}
	
	private void updateVerifyTime(String time){
		mView.setText(time);
		sendEmptyMessageDelayed(0, 1000);
	}
	
	private void stopVerifyTime(){
		mView.setText(TYPE_DESCRIPTION);
		mView.setEnabled(true);
	}
	
	private String toStr(int time, String type){
		// The shared builder is emptied first so each call yields only the new number and suffix,
		// such as "42s".
		mStr.setLength(0);
		return mStr.append(time).append(type).toString();
	}
}
