/*
 * Shows a join screen with a back button and a join button. Back closes the screen. Join logs a
 * click event and then opens provider-information.html in BridgeWebActivity. The page gets a query
 * string with the device key and, when a user is logged in, that user's token and mobile number.
 */
package com.alvatia.app.QualificationCertification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alvatia.af.BaseActivity;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.widget.BridgeWebActivity;

import io.rong.imkit.R;

import java.net.URLEncoder;

import unnamed.UserManager;

/**
 * 加入八戒通
 */
public class JoinBaJieTongActivity extends BaseActivity implements View.OnClickListener {

	private Button mJoinButton;
	private ImageView mBackImg;

	/**
	 * Builds a query string such as "&fws=0&dk=<dk>&token=<token>&usermobile=<mobile>". The dk and
	 * token are URL-encoded, and the mobile number is added as it is. Any exception is swallowed,
	 * so if building fails no page opens.
	 */
	private void gotoBaJieTong() {
		try {
			String dk = URLEncoder.encode(new BaseRequest().getDk(), "utf-8");
			String inputstr = "&fws=" + 0 + "&dk=" + dk;
			// Without user info, the string carries only fws and dk.
			if (UserManager.getInstance().getUserInfo() != null) {
				String toke = URLEncoder.encode(UserManager.getInstance().getUserInfo().getToken(),"utf-8");
				inputstr = inputstr + "&token=" + toke;
				
				if (UserManager.getInstance().getUserInfo().getUsermobile() != null) {
					inputstr += "&usermobile=" + UserManager.getInstance().getUserInfo().getUsermobile();
				}
			}
			Intent intent = new Intent(this, BridgeWebActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", "provider-information.html");
			bundle.putString("input_str", inputstr);
			bundle.putString("title", "了解八戒通");
			intent.putExtras(bundle);
			this.startActivity(intent);
		} catch (Exception e) {
		}
	}

	private void initViews() {
		mBackImg = (ImageView) findViewById(R.id.back);
		mJoinButton = (Button) findViewById(R.id.bajietong_join_textview);

		mBackImg.setOnClickListener(this);
		mJoinButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bajietong_join_textview:
			ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button","「加入八戒通」"));

			gotoBaJieTong();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_bajietong);
		initViews();
	}
}
