/*
 * Screen for a number that is already bound, shown masked. Tapping the button requests a code for
 * that number (message id 18); tapping the number text switches to NewSettingPhoneBindActivity to
 * enter a new one. When id 18 succeeds, it forwards the number, the controller's cid and isBind
 * "0" to NewSettingPhoneBindFinishActivity.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.net.IResponse;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.user.CaptchaRequest;

public class NewSettingPhoneBindEditActivity extends BaseActivity {

	TextView phoneText;
	String phoneNum = "";

	Button captchaButton;

	String cid = "";
	
	CaptchaRequest captchaRequest;

	// 返回
	private View backView;

	/**
	 * 为返回按钮添加响应
	 */
	private void initBackButton() {
		backView = findViewById(R.id.back);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * One listener serves both views and tells them apart by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.setting_bind_getcid_btn1) {
				captchaRequest = new CaptchaRequest();
				captchaRequest.setMobile(phoneNum);
				mUserController.sendRequest(18, captchaRequest);
			} else if (v.getId() == R.id.setting_bind_phone_change_number_text) {
				Intent intent = new Intent();
				intent.setClass(NewSettingPhoneBindEditActivity.this,
						NewSettingPhoneBindActivity.class);
				startActivity(intent);

				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting_phone_bind_edit);

		// 初始化返回按钮
		initBackButton();

		phoneText = (TextView) findViewById(R.id.setting_bind_phone_change_number_text);
		phoneText.setOnClickListener(clickListener);
		
		captchaButton = (Button) findViewById(R.id.setting_bind_getcid_btn1);
		captchaButton.setOnClickListener(clickListener);

		// Requires the launching intent to carry extras that include "phonenum".
		phoneNum = getIntent().getExtras().getString("phonenum");

		// Masks characters 4 to 7, so "12345678901" becomes "123****8901". Any non-empty value
		// shorter than 7 characters makes substring throw.
		if (!StringUtils.isEmpty(phoneNum))
			phoneText.setText("    " + phoneNum.substring(0, 3) + "****" + phoneNum.substring(7));

	}

	@Override
	public void onFailed(int MsgId, IResponse response) {

	}

	@Override
	public void onSuccess(int MsgId) {

		switch (MsgId) {
		case 18:
			cid = mUserController.getCid();
			Toast.makeText(this, "验证码已发送", Toast.LENGTH_LONG).show();

			Intent intent = new Intent();
			intent.setClass(this, NewSettingPhoneBindFinishActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("phone", phoneNum);
			bundle.putString("cid", cid);
			// isBind "0" makes the next screen label its button "下 一 步". After the code is
			// accepted there, it opens NewSettingPhoneBindActivity for the new number.
			bundle.putString("isBind", "0");
			intent.putExtras(bundle);
			startActivity(intent);

			finish();

			break;

		default:
			break;

		}
	}

}
