/*
 * Shows three on/off rows for new-message notifications, sound and val, each stored through
 * Settings as a "closed" flag. onCreate builds the frame and then binds the rows. Each tap reads
 * the current flag, saves the opposite, and swaps the row's icon between set_up_open and
 * set_up_close.
 */
package com.alvatia.witkey.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.Settings;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.utils.UiStateUtils;
import com.alvatia.witkey.views.BaseTopNativeBar;

public class ActivitySettingNews extends BaseActivity implements View.OnClickListener {

	/********************************* UI **********************************/
	private BaseTopNativeBar topBar;
	/**
	 * 消息通知
	 */
	private LinearLayout notificationLayout;
	/**
	 * 声音
	 */
	private LinearLayout voiceLayout;
	/**
	 * 震动
	 */
	private LinearLayout valLayout;
	
	private ImageView notiImg;
	private ImageView voiceImg;
	private ImageView valImg;
	
	/********************************* UI **********************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupLayout();
		// bindViews uses findViewById, so the content view from setupLayout must already be set.
		bindViews();
	}

	private void setupLayout() {
		topBar = new BaseTopNativeBar(this);
		View view = this.getLayoutInflater().inflate(R.layout.activity_setting_news, null);
		LinearLayout container = new LinearLayout(this);
		// The content is pushed down 45dp, and the top bar is laid over it afterwards with
		// addContentView.
		container.setPadding(0, ConvertUtils.dip2px(this, 45), 0, 0);
		container.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		this.setContentView(container, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// The bar is 50dp tall and sits on top of the padded container, not inside it.
		this.addContentView(topBar, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ConvertUtils.dip2px(this, 50)));
		
		topBar.setTitle("新消息通知");
		topBar.setBackClickListener(new SettingNewsBackListener(this));
		// Hides the bar's right-hand control, since this screen has no action there.
		topBar.setRightVisibility(View.GONE);
	}
	
	private void bindViews() {
		
		notificationLayout = (LinearLayout) findViewById(R.id.setting_news_notification);
		voiceLayout = (LinearLayout) findViewById(R.id.setting_news_voice);
		valLayout = (LinearLayout) findViewById(R.id.setting_news_val);
		
		notiImg = (ImageView) findViewById(R.id.setting_noti_img);
		voiceImg = (ImageView) findViewById(R.id.setting_voice_img);
		valImg = (ImageView) findViewById(R.id.setting_val_img);
		
		notificationLayout.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);
		valLayout.setOnClickListener(this);
		
		//设置相应的imageview
		if(Settings.isNewsSettingControlClose()){
			notiImg.setImageResource(R.drawable.set_up_close);
		}else{
			notiImg.setImageResource(R.drawable.set_up_open);
		}
		if(Settings.isVoiceSettingControlClose()){
			voiceImg.setImageResource(R.drawable.set_up_close);
		}else{
			voiceImg.setImageResource(R.drawable.set_up_open);
		}
		if(Settings.isValSettingControlClose()){
			valImg.setImageResource(R.drawable.set_up_close);
		}else{
			valImg.setImageResource(R.drawable.set_up_open);
		}
		
		if(UiStateUtils.checkState(this)){ 
			 
		}  
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			//新消息通知栏设置
			case R.id.setting_news_notification:
				// Each case flips the stored flag and updates the icon to match. For example, a
				// closed notification setting is saved as open and shows set_up_open.
				if(Settings.isNewsSettingControlClose()){
					Settings.saveNewsSettingControl(false);
					notiImg.setImageResource(R.drawable.set_up_open);
				}else{
					Settings.saveNewsSettingControl(true);
					notiImg.setImageResource(R.drawable.set_up_close);
				}
				break;
			//新消息声音设置
			case R.id.setting_news_voice:
				if(Settings.isVoiceSettingControlClose()){
					Settings.saveVoiceSettingControl(false);
					voiceImg.setImageResource(R.drawable.set_up_open);
				}else{
					Settings.saveVoiceSettingControl(true);
					voiceImg.setImageResource(R.drawable.set_up_close);
				}
				break;
			//新消息震动设置
			case R.id.setting_news_val:
				if(Settings.isValSettingControlClose()){
					Settings.saveValSettingControl(false);
					valImg.setImageResource(R.drawable.set_up_open);
				}else{
					Settings.saveValSettingControl(true);
					valImg.setImageResource(R.drawable.set_up_close);
				}
				break;
		}
	}	
}
