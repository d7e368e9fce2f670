/*
 * Last step of phone binding. It takes phone, cid and isBind from the intent, plus emailReg and
 * the email credentials after an email sign-up, and submits the typed code as a
 * CheckCaptchaRequest with id 19. With isBind "1" after an email sign-up, it logs in with the
 * stored email and password (id 1, then a login broadcast). With isBind "1" alone, it toasts and
 * sends a bind broadcast; with "0", it opens NewSettingPhoneBindActivity. Resending (id 18)
 * replaces cid, so the next check carries the latest one.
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
import com.alvatia.witkey.model.register.CertMobileRequest;
import com.alvatia.witkey.model.register.CheckCaptchaRequest;
import com.alvatia.witkey.model.user.CaptchaRequest;
import com.alvatia.witkey.model.user.LoginRequest;

public class NewSettingPhoneBindFinishActivity extends BaseActivity {

	EditText captchaEdit;
	String phone;
	String cid;
	String verifyCode;
	private Button resendButton;
	private Button finishButton;

	CheckCaptchaRequest checkCaptchaRequest;
	CertMobileRequest certMobileRequest;
	CaptchaRequest captchaRequest;
	
	private View backView;
	
	/**
	 * 为返回按钮添加响应
	 */
	private void initBackButton(){
		backView = findViewById(R.id.back);
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initViews() {

		captchaEdit = (EditText) findViewById(R.id.setting_cid_edit1);
		resendButton = (Button) findViewById(R.id.setting_regetcid_btn1);
		finishButton = (Button) findViewById(R.id.setting_finish_btn);

	}

	/**
	 * The default "1" is replaced in onCreate by the caller's "isBind" extra; both launching
	 * screens shown supply "0" or "1".
	 */
	public String isBind = "1";

	/**
	 * Only "1" loads the email credentials. A missing or empty extra is set back to "0".
	 */
	String emailReg = "0";

	String email;
	String password;
	String token;

	private View.OnClickListener resendClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			captchaRequest = new CaptchaRequest();
			captchaRequest.setMobile(phone);
			mUserController.sendRequest(18, captchaRequest);
		}
	};

	/**
	 * An empty code only shows a toast. Otherwise the check carries the current cid, which a
	 * resend may have replaced.
	 */
	private View.OnClickListener finishClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			verifyCode = captchaEdit.getText().toString();
			if (StringUtils.isEmpty(verifyCode))
				Toast.makeText(NewSettingPhoneBindFinishActivity.this, "验证码不能为空",
						Toast.LENGTH_SHORT).show();
			else {
				checkCaptchaRequest = new CheckCaptchaRequest();
				checkCaptchaRequest.setCaptcha(verifyCode);
				checkCaptchaRequest.setCid(cid);
				checkCaptchaRequest.setMobile(phone);
				checkCaptchaRequest.setIsBind(isBind);

				mUserController.sendRequest(19, checkCaptchaRequest);

			}

		}
	};

	private void bindListeners() {
		resendButton.setOnClickListener(resendClickListener);
		finishButton.setOnClickListener(finishClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_phone_bind_finish);

		initViews();

		// 初始化返回按钮
		initBackButton();
		bindListeners();

		// Assumes extras are present; both launching screens build them with putExtras.
		Bundle bundle = getIntent().getExtras();

		phone = bundle.getString("phone");
		cid = bundle.getString("cid");
		isBind = bundle.getString("isBind");
		emailReg = bundle.getString("emailReg");

		if (!StringUtils.isEmpty(emailReg)) {
			if ("1".equals(emailReg)) {
				// 邮箱注册后绑定手机号
				email = bundle.getString("email");
				password = bundle.getString("pwd");
				token = bundle.getString("token");
			}
		} else {
			emailReg = "0";
		}

		// Sets the label only. The action on success is chosen again from isBind in onSuccess.
		if (!StringUtils.isEmpty(isBind)) {
			if ("0".equals(isBind))
				finishButton.setText("下 一 步");
			else if ("1".equals(isBind))
				finishButton.setText("完 成");
		}

	}

	@Override
	public void onFailed(int MsgId, IResponse response) {

	}

	@Override
	public void onSuccess(int MsgId) {

		switch (MsgId) {

		// Reply to the login sent from case 19. It broadcasts the login receiver action and
		// closes.
		case 1:
			Intent intent = new Intent();
			intent.setAction("android.intent.action.loginreceiver");
			sendBroadcast(intent);
			finish();
			break;

		case 16:
			// Same handling as id 18: the refreshed cid is used by the next check.
			cid = mUserController.getCid();
			Toast.makeText(NewSettingPhoneBindFinishActivity.this, "验证码已发送",
					Toast.LENGTH_LONG).show();
			break;

		// For id 17, "1" toasts and closes without a broadcast; any other value opens
		// NewSettingPhoneBindActivity and closes this screen.
		case 17:

			if (isBind.equals("1")) {
				Toast.makeText(this, "手机号" + phone + "绑定成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Intent nextIntent = new Intent();
				nextIntent.setClass(this, NewSettingPhoneBindActivity.class);
				startActivity(nextIntent);
				finish();
			}

			break;

		case 19:

			if (isBind.equals("1")) {

				// Email sign-up path: it signs in with the stored email and password, and the
				// screen stays open until case 1 arrives.
				if ("1".equals(emailReg)) {
					LoginRequest loginRequest = new LoginRequest();
					loginRequest.setAccount(email);
					loginRequest.setPwd(password);
					mUserController.sendRequest(1, loginRequest);
				} else {
					Toast.makeText(this, "手机号" + phone + "绑定成功", Toast.LENGTH_SHORT).show();
					Intent bindPhoneIntent = new Intent();
			        bindPhoneIntent.setAction("android.intent.action.bindphonereceiver");
			        sendBroadcast(bindPhoneIntent);
					finish();
				}
			} else {
				Intent intent2 = new Intent();
				intent2.setClass(this, NewSettingPhoneBindActivity.class);
				startActivity(intent2);
			}

			break;

		case 18:
			// Resend reply. Later checks send this new cid rather than the one received from the
			// previous screen.
			cid = mUserController.getCid();
			Toast.makeText(NewSettingPhoneBindFinishActivity.this, "验证码已发送",
					Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}
	}
}
