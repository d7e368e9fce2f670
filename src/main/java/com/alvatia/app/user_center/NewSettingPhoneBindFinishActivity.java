/*
 * Last screen of both phone flows: the user types the received code, and it is sent with the
 * phone, vid and vType from the intent to UserLogic.doBindPhone. isBind and emailReg, read once in
 * onCreate, decide what follows success. For "1", it either logs in automatically with the email
 * and pwd extras when emailReg is "1", or broadcasts and closes. For "0", it opens
 * NewSettingPhoneBindActivity to enter a new number. The resend button requests a fresh code
 * through doCaptcha or doCaptchaBind, chosen by the same isBind, and replaces the stored vid so
 * the next bind uses it.
 */
package com.alvatia.app.user_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.user_center.logic.UserLogic;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.bundle_user.model.CaptchaResponse;
import com.alvatia.bundle_user.model.LoginResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.bg;

import io.rong.imkit.R;

/**
 * Last step: reads the captcha code and, when isBind is "1" or "0", calls doBindPhone with the phone, the
 * vid from the previous screen and vType.
 */
public class NewSettingPhoneBindFinishActivity extends BaseActivity {

	EditText cidEdit;
	private Button reCidBtn;
	private Button nextBtn;
	private View mBack;

	UserLogic userLogic;

	/**
	 * Holds the vid of the latest code request; it starts as the "cid" extra and is replaced on
	 * each successful resend.
	 */
	String mCidStr;
	String sCaptcha;
	String phoneStr;

	Context mContext = this;
	String pwd;
	String email;
	String token;
	int vType;
	/**
	 * onCreate overwrites this from the "isBind" extra. Any value other than "1" or "0", including
	 * null, makes both buttons do nothing beyond the empty-code check.
	 */
	public String isBind = "1";
	/**
	 * Only "1" triggers the automatic login after binding; onCreate turns a missing or empty extra
	 * into "0".
	 */
	String emailReg = "0";

	private View.OnClickListener finishListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			sCaptcha = cidEdit.getText().toString();
			if (TextUtils.isEmpty(sCaptcha)) {
				showToast("请输入验证码");
				return;
			}
			final bg progress = bg.a(mContext);
			// 绑定手机号时
			if ("1".equals(isBind) || "0".equals(isBind)) {
				//显示等待条
				progress.a();
				userLogic.doBindPhone(sCaptcha, phoneStr, mCidStr, vType, new ZBJCallback<BaseResponse>() {

					@Override
					public void onComplete(ZBJResponseData data) {
						// The login branch calls progress.b() itself before calling login, so this
						// flag stops a second call below.
						boolean dismissProgress = true;
						if (data.getResultCode() == 0) {
							if (isBind.equals("1")) { // 绑定
								if ("1".equals(emailReg)) {
									dismissProgress = false;
									progress.b();
									login(); // 自动登录
								} else {
									showToast("手机号" + phoneStr + "绑定成功"); // 提示绑定成功
									// Other components can react to the new binding by registering
									// a receiver for this action string.
									Intent intent = new Intent().setAction("android.intent.action.bindphonereceiver");
									sendBroadcast(intent);
									finish();
								}
							} else { // 修改 （先绑定原手机号） 成功
								// This screen stays open behind NewSettingPhoneBindActivity, where
								// the new number gets its own code.
								Intent intent = new Intent();
								intent.setClass(NewSettingPhoneBindFinishActivity.this, NewSettingPhoneBindActivity.class);
								startActivity(intent);
							}
						}
						//隐藏等待条
						if(dismissProgress){
							progress.b();
						}
					}
				}, true);
			}
		}
	};

	private View.OnClickListener reCidListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if ("1".equals(isBind)) {
				// 请求发送验证码接口
				userLogic.doCaptcha(phoneStr, new ZBJCallback<CaptchaResponse>() {

					@Override
					public void onComplete(ZBJResponseData<CaptchaResponse> data) {
						if (data.getResultCode() == 0) {
							// Only the vid is updated here; vType keeps the value from the intent.
							mCidStr = data.getResponseInnerParams().getVid(); // 保存返回值
							showToast("验证码已发送"); // 提示
						}
					}

				}, false);
			} else if ("0".equals(isBind)) { // 判断是否是修改手机号的操作发送验证码
				userLogic.doCaptchaBind(phoneStr, new ZBJCallback<CaptchaResponse>() {

					@Override
					public void onComplete(ZBJResponseData<CaptchaResponse> data) {

						if (data.getResultCode() == 0) {
							mCidStr = data.getResponseInnerParams().getVid(); // 保存返回值
							showToast("验证码已发送"); // 提示
						}
					}

				}, false);
			}
		}
	};

	/**
	 * 初始化控件
	 */
	private void initFindViews() {
		cidEdit = (EditText) findViewById(R.id.setting_cid_edit1);
		reCidBtn = (Button) findViewById(R.id.setting_regetcid_btn1);
		nextBtn = (Button) findViewById(R.id.setting_finish_btn);
	}

	/**
	 * Topbar
	 */
	private void initTopBar() {
		mBack = findViewById(R.id.back);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 请求登录，登录成功后关闭页面
	 */
	final void login() {
		final bg progress = bg.a(this);
		//显示等待条
		progress.a();
		// Relies on email and pwd, which onCreate fills only when emailReg is "1"; that is also
		// the only case in which login is called.
		userLogic.doLogin(email, pwd, null, null, new ZBJCallback<LoginResponse>() {

			@Override
			public void onComplete(ZBJResponseData<LoginResponse> data) {
				//隐藏等待条
				progress.b();
				
				// 成功返回参数
				if (data.getResultCode() == 0) {
					// A failed login leaves this screen open.
					finish();
				}
			}
		}, true);
	}

	private void setListener() {
		reCidBtn.setOnClickListener(reCidListener);
		nextBtn.setOnClickListener(finishListener);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_phone_bind_finish);
		userLogic = new UserLogic(this);
		initFindViews();
		initTopBar();
		setListener();
		Bundle bundle = this.getIntent().getExtras();
		phoneStr = bundle.getString("phone");
		mCidStr = bundle.getString("cid");
		isBind = bundle.getString("isBind");
		emailReg = bundle.getString("emailReg");
		vType = bundle.getInt("vType");
		// Credentials are read only in the email-registration case; otherwise they stay null, and
		// login is never reached.
		if (!TextUtils.isEmpty(emailReg)) {
			if ("1".equals(emailReg)) {
				email = bundle.getString("email");
				pwd = bundle.getString("pwd");
				token = bundle.getString("token");
			}
		} else {
			emailReg = "0";
		}
		// The button label follows the flow: "下 一 步" (next step) for the change flow, "完 成" (done)
		// for the bind flow. Any other value keeps the layout's own text.
		if (!TextUtils.isEmpty(isBind)) {
			if ("0".equals(isBind)) {
				nextBtn.setText("下 一 步");
			} else if ("1".equals(isBind)) {
				nextBtn.setText("完 成");
			}
		}
	}

}
