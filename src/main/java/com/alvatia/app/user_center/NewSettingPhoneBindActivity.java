/*
 * Collects a phone number to bind, checks that it is non-empty and passes
 * StringUtils.isPhoneNumber, then asks UserLogic.doCaptcha for a verification code. onCreate must
 * create userLogic and find the views before any click, because the button listener reads
 * phoneNumEdit and checkCaptate uses userLogic. On result code 0, the returned vid and vType go
 * with the phone and isBind "1" to NewSettingPhoneBindFinishActivity, and this screen closes.
 */
package com.alvatia.app.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.user_center.logic.UserLogic;
import com.alvatia.bundle_user.model.CaptchaResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.bg;

import io.rong.imkit.R;

public class NewSettingPhoneBindActivity extends BaseActivity {

	EditText phoneNumEdit;
	private Button cidBtn;
	private View mBack;

	private UserLogic userLogic;

	/**
	 * These are set from the captcha reply and forwarded as the "cid" and "vType" extras; the
	 * finish screen sends them back together with the typed code.
	 */
	String cVid;
	int vType;
	String sUserPhone;

	private View.OnClickListener CIDListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The number is kept in a field because checkCaptate reads it from there instead of
			// taking a parameter.
			sUserPhone = phoneNumEdit.getText().toString();
			if (TextUtils.isEmpty(sUserPhone)) {
				showToast("请输入手机号码");
				return;
			}
			if (!StringUtils.isPhoneNumber(sUserPhone)) {
				showToast("请输入正确的手机号码");
				return;
			} else {
				checkCaptate();
			}
		}
	};

	final void checkCaptate() {
		final bg progress = bg.a(this);
		//显示
		progress.a();
		userLogic.doCaptcha(sUserPhone, new ZBJCallback<CaptchaResponse>() {

			@Override
			public void onComplete(ZBJResponseData<CaptchaResponse> data) {
				//隐藏
				progress.b();
				
				// A non-zero result code leaves the user on this screen with the number still
				// typed, so they can tap again.
				if (data.getResultCode() == 0) {
					cVid = data.getResponseInnerParams().getVid();
					vType = data.getResponseInnerParams().getvType();
					showToast("验证码已发送");
					Intent intent = new Intent();
					intent.setClass(NewSettingPhoneBindActivity.this, NewSettingPhoneBindFinishActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("phone", sUserPhone);
					bundle.putString("cid", cVid);
					bundle.putInt("vType", vType);
					// isBind "1" makes the finish screen label its button as done, and after a
					// successful bind it either logs in or broadcasts and closes, unlike the "0"
					// change path.
					bundle.putString("isBind", "1");
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			}

		}, true);
	}

	/**
	 * 初始化控件
	 */
	private void initFindViews() {
		phoneNumEdit = (EditText) findViewById(R.id.setting_phone_edit);
		cidBtn = (Button) findViewById(R.id.setting_getcid_btn1);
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

	private void setListener() {
		cidBtn.setOnClickListener(CIDListener);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_phone_bind);
		userLogic = new UserLogic(this);
		initFindViews();
		initTopBar();
		setListener();
	}

}
