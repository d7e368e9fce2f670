/*
 * Builds the about screen: a top bar is laid over the inflated layout, the contact, feedback,
 * alvatia, thanks and news rows get their click listeners, and the installed version name is
 * shown. onCreate sends a version check as command 3. Its result opens SystemVersionActivity at
 * once when the status is "3", enables the update row and its listener for any other status except
 * "0", and otherwise marks the app as up to date. A command 4 result always opens
 * SystemVersionActivity, adding the download url unless the status is "3".
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.net.IResponse;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.PackageUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.version.SystemVersionRequest;
import com.alvatia.witkey.model.version.SystemVersionStream;
import com.alvatia.witkey.views.BaseTopNativeBar;

public class SettingAboutActivity extends BaseActivity {
	private LinearLayout feedbackLayout;
	private RelativeLayout alvatiaLayout;
	private LinearLayout updateLayout;
	
	private LinearLayout contactLayout;
	private LinearLayout thanksLayout;
	
	private LinearLayout settingNewsLayout;
	private TextView versionText;
	private TextView versionTipText;
	private ImageView updateArrow;
	
	protected BaseTopNativeBar topBar = null;
	
	
	SystemVersionRequest systemVersionRequest = null;
	
	private View.OnClickListener feedbackClickListener = new FeedbackClickListener(this);
	private View.OnClickListener alvatiaClickListener = new AlvatiaClickListener(this);
	
	private View.OnClickListener contactClickListener = new ContactClickListener(this);
	
	private View.OnClickListener aboutBackListener = new AboutBackListener(this);
	private View.OnClickListener updateClickListener = new UpdateClickListener(this);
	
	/**
	 * 初始化TopBar
	 */
	private void initTopBar() {
		topBar = new BaseTopNativeBar(this);
		// Inflated without a parent, so its layout params come from the wrapper it is added to.
		View view = getLayoutInflater().inflate(R.layout.activity_setting_about, null);
		//防止上下布局时，内容被顶部栏覆盖
		LinearLayout topLayout = new LinearLayout(this);
		// Content starts 45 dp down; the bar added below is 50 dp tall and is drawn over the top
		// of this wrapper.
		topLayout.setPadding(0, ConvertUtils.dip2px(this, 45), 0, 0);
		topLayout.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		this.setContentView(topLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		// addContentView places the bar over the existing content instead of replacing it.
		this.addContentView(topBar, new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ConvertUtils.dip2px(this, 50)));
		// 设置TopBar上的title
		topBar.setTitle("设置");
		// 设置TopBar中的回退按钮监听
		topBar.setBackClickListener(aboutBackListener);
		//设置右侧按钮不可见
		topBar.setRightVisibility(View.GONE);
	}
	
	@Override
	protected String getPageName() {
		
		return "about";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initTopBar calls setContentView again with a fresh inflation of the same layout, which
		// replaces this one; the findViewById calls below therefore bind to that wrapped copy.
		setContentView(R.layout.activity_setting_about);
		
		initTopBar();

		settingNewsLayout = (LinearLayout) findViewById(R.id.setting_about_setting_news);
		updateLayout = (LinearLayout) findViewById(R.id.setting_about_update);
		versionText = (TextView) findViewById(R.id.setting_about_version);
		updateArrow = (ImageView) findViewById(R.id.setting_about_update_arrow);
		versionTipText = (TextView) findViewById(R.id.setting_about_version_tip);
		contactLayout = (LinearLayout) findViewById(R.id.setting_about_contact);
		feedbackLayout = (LinearLayout) findViewById(R.id.setting_about_feedback);
		alvatiaLayout = (RelativeLayout) findViewById(R.id.setting_about_alvatia);
		
		thanksLayout = (LinearLayout) findViewById(R.id.setting_about_thanks);
		
		/* 获取包信息 */
		versionText.setText("当前版本：" + PackageUtils.getVersionName(this));

		contactLayout.setOnClickListener(contactClickListener);
		feedbackLayout.setOnClickListener(feedbackClickListener);
		alvatiaLayout.setOnClickListener(alvatiaClickListener);
		
		thanksLayout.setOnClickListener(new ThanksClickListener(this));
		
		
		settingNewsLayout.setOnClickListener(new SettingNewsClickListener(this));
		// 验证是否有新版本
		systemVersionRequest = new SystemVersionRequest();
		// The response comes back through onSuccess as command 3; a failure does nothing, since
		// onFailed is empty.
		mSystemVersionController.sendRequest(3, systemVersionRequest);

	}
	
	
	@Override
	public void onFailed(int command, IResponse iResponse) {
	}
	
	@Override
	public void onSuccess(int command) {
		switch (command) {
		// 检测版本
		case 3:
			SystemVersionStream systemVersionStream =  mSystemVersionController.getSystemVersionStream();
			// Status "3" opens the version screen straight away; a null version or prompt is sent
			// as an empty string.
			if (systemVersionStream != null && systemVersionStream.getStatus() != null && "3".equals(systemVersionStream.getStatus())) {
				Intent intent = new Intent();
				intent.setClass(this, SystemVersionActivity.class);
				// NEW_TASK together with SINGLE_TOP reuses the version screen when it is already
				// on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Bundle extras = new Bundle();
				extras.putString("status",systemVersionStream.getStatus());
				extras.putString("version",(systemVersionStream.getVersion() != null) ? systemVersionStream.getVersion() : "");
				extras.putString("message",(systemVersionStream.getPrompt() != null) ? systemVersionStream.getPrompt() : "");
				extras.putBoolean("is_show", false);
				intent.putExtras(extras);
				startActivity(intent);
			} else if (systemVersionStream != null && systemVersionStream.getStatus() != null &&
					!(systemVersionStream.getStatus().equals("0"))) {
				versionTipText.setText("有新版本");
				updateArrow.setVisibility(View.VISIBLE);
				updateLayout.setEnabled(true);
				updateLayout.setOnClickListener(updateClickListener);
			} else {
				versionTipText.setText("已是最新");
				updateArrow.setVisibility(View.GONE);
				updateLayout.setEnabled(false);
			}
			break;
		case 4:
			String status;
			SystemVersionStream svs =  mSystemVersionController.getSystemVersionStream();
			// Unlike case 3, there are no null checks here: the version and the prompt go into the
			// extras as they are.
			status = svs.getStatus();
			
			if ("3".equals(status)) {
				Intent intent = new Intent();
				intent.setClass(this, SystemVersionActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Bundle extras = new Bundle();
				extras.putString("status", status);
				extras.putString("version", svs.getVersion());
				extras.putString("message", svs.getPrompt());
				extras.putBoolean("is_show", false);
				intent.putExtras(extras);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, SystemVersionActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Bundle extras = new Bundle();
				extras.putString("status", status);
				extras.putString("version", svs.getVersion());
				extras.putString("message", svs.getPrompt());
				extras.putString("url", svs.getUrl());
				extras.putBoolean("is_show", false);
				intent.putExtras(extras);
				startActivity(intent);
			}
			break;

		
		}
	}


}
