/*
 * Shows the registration agreement from the bundled agreement_cn.html asset in a WebView, with an
 * agree button and a back button, each given a click listener built with this activity.
 */
package com.alvatia.witkey.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;

/**
 *  注册协议界面
 *
 */
public class AgreementActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_agreement_layout);
		findViewById(R.id.register_agree_btn).setOnClickListener(new AgreeClickListener(this));
		findViewById(R.id.back).setOnClickListener(new AgreementBackClickListener(this));
		WebView webView = (WebView) findViewById(R.id.register_agreement_content_web);
		webView.loadUrl("file:///android_asset/agreement_cn.html");
	}

}
