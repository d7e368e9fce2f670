/*
 * Shows a user's card page in a WebView with JavaScript on. The page URL is built from the
 * "user_id" intent extra, and the screen closes at once when that id is missing or empty.
 */
package com.alvatia.witkey.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.alvatia.config.Config;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;

public class BusinessCardActivity extends BaseActivity {
	private View backButton = null;
	private String userId = null;
	WebView webView = null;

	private void initBackButton() {
		backButton = findViewById(R.id.back);
		// The listener is given this activity, so it can act on this screen.
		backButton.setOnClickListener(new BusinessCardBackListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userId = bundle.getString("user_id");
		}

		// With no extras or an empty id, a toast is shown and the screen closes: no layout is set
		// and no page is loaded.
		if(StringUtils.isEmpty(userId)) {
			Toast.makeText(getBaseContext(), "非法的名片访问",
					Toast.LENGTH_SHORT).show();
			// super.onCreate is still called before finish(), because an Activity must call
			// through to its superclass onCreate even when it closes at once.
			super.onCreate(savedInstanceState);
			finish();
			return ;
		}
		super.onCreate(savedInstanceState);


		setContentView(R.layout.webview_layout_mingbian);

		initBackButton();

		// The id is appended as it is, with no encoding; for id 42 the URL is Config.PHP_API_URL +
		// "/html/usercard?user_id=42".
		String url = Config.PHP_API_URL + "/html/usercard?user_id=" + userId;
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.loadUrl(url);
	}
}
