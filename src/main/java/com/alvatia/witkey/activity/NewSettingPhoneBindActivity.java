/*
 * Phone-binding entry screen. The typed number is checked with StringUtils.isMobileNumber and sent
 * as a CaptchaRequest with message id 16. When onSuccess reports 16, the screen hands phone, the
 * controller's cid and isBind "1" to NewSettingPhoneBindFinishActivity and closes itself.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alvatia.net.IResponse;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.user.CaptchaRequest;

public class NewSettingPhoneBindActivity extends BaseActivity {

	EditText phoneEdit;
	/**
	 * Captured when the button is tapped and read again in onSuccess, which arrives later, so it
	 * must live in a field.
	 */
	String phone;
	private Button captchaButton;
	private String cid;

	private CaptchaRequest captchaRequest;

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

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.setting_phone_edit);
		captchaButton = (Button) findViewById(R.id.setting_getcid_btn1);
	}

	private View.OnClickListener captchaClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			phone = phoneEdit.getText().toString();
			// Invalid or empty input only shows a toast, and no request is sent.
			if (!StringUtils.isMobileNumber(phone))
				Toast.makeText(NewSettingPhoneBindActivity.this, "手机号不能为空或非正确的手机号，请您重新输入",
						Toast.LENGTH_SHORT).show();
			else
				requestCaptcha();
		}
	};

	private void bindListeners() {
		captchaButton.setOnClickListener(captchaClickListener);
	}

	final void requestCaptcha() {
		captchaRequest = new CaptchaRequest();
		captchaRequest.setMobile(phone);
		// Id 16 must match the case in onSuccess that moves on to the next screen.
		mUserController.sendRequest(16, captchaRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_phone_bind);
		initViews();

		// 初始化返回按钮
		initBackButton();
		bindListeners();
	}

	@Override
	public void onFailed(int MsgId, IResponse response) {

	}

	@Override
	public void onSuccess(int MsgId) {

		switch (MsgId) {

		case 16:
			cid = mUserController.getCid();
			Toast.makeText(this, "验证码已发送", Toast.LENGTH_LONG).show();

			Intent intent = new Intent();
			intent.setClass(this, NewSettingPhoneBindFinishActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("phone", phone);
			bundle.putString("cid", cid);
			// isBind "1" makes the next screen label its button "完 成", and after its check
			// succeeds it toasts, sends the bind broadcast and closes.
			bundle.putString("isBind", "1");
			intent.putExtras(bundle);
			startActivity(intent);
			// Closing here keeps back from the next screen from returning to this form.
			finish();
			break;

		default:
			break;

		}
	}

}
