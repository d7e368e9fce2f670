/*
 * Shows the registration agreement screen: a WebView loads the bundled agreement page from the
 * app's assets, and the agree and back buttons each get a listener bound to this activity.
 */
package com.alvatia.app.overplus;

import android.os.Bundle;
import android.webkit.WebView;

import com.alvatia.af.BaseActivity;
import com.alvatia.witkey.R;

public class AgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_agreement_layout);
		findViewById(R.id.register_agree_btn).setOnClickListener(new AgreeClickListener(this));
		findViewById(R.id.back).setOnClickListener(new AgreementBackListener(this));
		WebView web = (WebView) findViewById(R.id.register_agreement_content_web);
		web.loadUrl("file:///android_asset/agreement_cn.html");
	}
}
