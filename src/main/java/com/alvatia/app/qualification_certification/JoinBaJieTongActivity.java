/*
 * Screen with a back button and a join button. Join logs a click event, then builds a
 * provider-information page address on the configured web base, with the user's mobile number when
 * it is known. It asks UserLogic for a logged-in web address for that target and opens the
 * returned address in BridgeWebActivity. A loading indicator covers the request.
 */
package com.alvatia.app.qualification_certification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey.R;

public class JoinBaJieTongActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mBackImg;
	private Button mJoinButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_bajietong);

		initViews();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back id comes from the platform R class and the join id from the app's R class.
		// initViews registers this listener on both.
		case com.telnoren.platform.R.id.back:
			finish();
			break;
		case R.id.bajietong_join_textview:
			// 加入八戒通
			ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "加入八戒通"));
			gotoBaJieTong();
			break;
		default:
			break;
		}
	}

	private void initViews() {
		mBackImg = (ImageView) findViewById(com.telnoren.platform.R.id.back);
		mJoinButton = (Button) findViewById(R.id.bajietong_join_textview);

		mBackImg.setOnClickListener(this);
		mJoinButton.setOnClickListener(this);
	}

	private void gotoBaJieTong() {
		try {
			// The query always starts with fws=0. usermobile is added only when both the cached
			// user and its mobile are non-null. Any exception is swallowed, so a failure leaves
			// the screen as it is.
			String inputUrl = "?fws=0";
			if (UserCache.getInstance().getUser() != null && UserCache.getInstance().getUser().getUsermobile() != null)
				inputUrl = inputUrl + "&usermobile=" + UserCache.getInstance().getUser().getUsermobile();
			String targetUrl = Config.JAVA_WEB_BASE_RUL + "provider-information.html" + inputUrl;
			commonWebLogin(targetUrl);
		} catch (Exception e) {
		}
	}

	private void commonWebLogin(final String targetUrl) {
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		// The indicator is shown before the request and dismissed in onComplete whatever the
		// result code.
		progress.showLoading();

		CommonLoginWebRequest request = new CommonLoginWebRequest();
		request.setTargetUrl(targetUrl);
		UserLogic logic = new UserLogic(this);
		logic.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
				int resultCode = zbjResponseData.getResultCode();
				// Only result code 0 opens the page. Any other code just closes the indicator,
				// with no message.
				if (resultCode == 0) {
					CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
					String finalUrl = response.getUrl();
					Intent intent = new Intent(JoinBaJieTongActivity.this, BridgeWebActivity.class);
					Bundle bundle = new Bundle();
					// The server-returned address goes under key "url", with is_have_url set to
					// true.
					bundle.putBoolean("is_have_url", true);
					bundle.putString("url", finalUrl);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}
}
