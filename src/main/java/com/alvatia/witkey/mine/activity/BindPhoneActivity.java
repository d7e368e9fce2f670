/*
 * Binds a mobile number to the current user through an SMS captcha. Any text in the phone field
 * enables the submit button. Tapping get-code checks the number and requests a captcha. A
 * successful reply stores the vid, vType and the phone text, then starts a 60-second resend
 * countdown. Submitting needs those stored values and a number equal to the stored phone before
 * the bind request is sent. Result code 0 writes the number into the cached user and closes the
 * screen.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.CertMobileRequest;
import com.alvatia.bundle_userinfo.model.UserInfoCaptchaRequest;
import com.alvatia.bundle_userinfo.model.UserInfoCaptchaResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.mine.R;

/**
 * 绑定手机
 */
public class BindPhoneActivity extends MineBaseActivity implements View.OnClickListener {
	private EditText phoneEdit = null;
	private EditText captureEdit = null;
	private TextView getCaptureTxt = null;
	private TextView uploadTxt = null;
	private CountDownTimer cTime;
	private UserInfoLogic userLogic;
	/**
	 * Stays empty until a captcha request returns result code 0, so uploadClick reads an empty
	 * value as "no code requested yet".
	 */
	private String cVid = "";

	/**
	 * Copied from the captcha response and sent back unchanged in the bind request.
	 */
	private int vType;

	private static final int SECOND = 1000;
	/**
	 * Together with SECOND this drives the countdown: 60000 ms in total, ticking every 1000 ms.
	 */
	private static final int MINUTE = 60 * 1000;
	/**
	 * 只有获取验证码的手机号与现在输入的手机号相等时，才可以通过点击提交按钮提交数据
	 * */
	private String validationCodePhoneNum = "";

	public static void open(Context context) {
		Intent intent = new Intent(context, BindPhoneActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_mine_bing_phone);
		userLogic = new UserInfoLogic(this);
		initView();
	}

	@Override
	protected String fillTitle() {
		return "绑定手机";
	}

	private void initView() {
		showBack();
		phoneEdit = (EditText) findViewById(R.id.bind_phone_edit);
		captureEdit = (EditText) findViewById(R.id.bind_capture_edit);
		getCaptureTxt = (TextView) findViewById(R.id.bind_get_capture);
		uploadTxt = (TextView) findViewById(R.id.next);
		uploadTxt.setOnClickListener(this);
		uploadTxt.setEnabled(false);
		getCaptureTxt.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only whether the phone field is empty toggles the button; the captcha field has
				// no watcher, so an empty code is caught later by uploadClick.
				setOkStyle(!TextUtils.isEmpty(phoneEdit.getText().toString()));
			}
		});

	}

	/**
	 * 按钮样式
	 */
	private void setOkStyle(boolean isOk) {
		// The background and the enabled state always change together.
		if (isOk) {
			uploadTxt.setBackgroundResource(R.drawable.anniuok);
			uploadTxt.setEnabled(true);
		} else {
			uploadTxt.setBackgroundResource(R.drawable.anniuno);
			uploadTxt.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.next) {
			uploadClick();
		} else if (v.getId() == R.id.bind_get_capture) {
			getCaptureClick();
		}
	}

	/**
	 * 上传验证码点击
	 */
	private void uploadClick() {
		// Checks run in order: phone present, captcha requested, code entered, then the number
		// still matches the one the code was sent to.
		if ("".equals(phoneEdit.getText().toString())) {
			ToastUtils.show(BindPhoneActivity.this, "请输入手机号码");
		} else if ("".equals(cVid)) {
			ToastUtils.show(BindPhoneActivity.this, "请先获取验证码");
		} else if ("".equals(captureEdit.getText().toString())) {
			ToastUtils.show(BindPhoneActivity.this, "请输入验证码");
		} else if (!TextUtils.isEmpty(validationCodePhoneNum)&&validationCodePhoneNum.equals(phoneEdit.getText().toString())) {
			uploadCapture();
		} else {
			ToastUtils.show(BindPhoneActivity.this, "验证码与手机号不匹配");
		}
	}

	private void uploadCapture() {
		CertMobileRequest request = new CertMobileRequest();
		request.setCaptcha(captureEdit.getText().toString());
		request.setMobile(phoneEdit.getText().toString());
		request.setvId(cVid);
		request.setvType(vType);
		// Only result code 0 is acted on; any other result leaves the page open with the entered
		// values.
		userLogic.doBindPhone(request,
				new ZBJCallback<ZbjBaseResponse>() {

					@Override
					public void onComplete(ZBJResponseData responseData) {
						if (responseData.getResultCode() == 0) {
							ToastUtils.show(BindPhoneActivity.this, "绑定成功");
							// The cached user object gets the bound number before the activity
							// closes.
							UserCache.getInstance().getUser().setUsermobile(phoneEdit.getText().toString());
							finish();
						}
					}
				});
	}

	/**
	 * 获取验证码
	 */
	private void getCaptureClick() {
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			ToastUtils.show(BindPhoneActivity.this, "请输入手机号码");
		} else if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
			ToastUtils.show(BindPhoneActivity.this, "请输入正确的手机号码");
		} else {
			checkCaptate(phoneEdit.getText().toString());
		}
	}

	/**
	 * 重新获取倒计时
	 */
	private void countDown() {
		// onTick gets the remaining milliseconds and integer-divides them by SECOND, so 42500
		// shows "42s". The link stays disabled until onFinish restores the "重新获取" label.
		cTime = new CountDownTimer(MINUTE, SECOND) {
			@Override
			public void onTick(long millisUntilFinished) {
				getCaptureTxt.setText(millisUntilFinished / SECOND + "s");
				getCaptureTxt.setEnabled(false);
			}

			@Override
			public void onFinish() {
				getCaptureTxt.setText("重新获取");
				getCaptureTxt.setEnabled(true);
			}
		};
		cTime.start();
	}

	private void checkCaptate(String phone) {
		// The loading view is shown before the request and dismissed first in the callback,
		// whatever the result.
		final ZBJLoadingProgress progress = ZBJLoadingProgress
				.getLoadingObject(this);
		progress.showLoading();
		UserInfoCaptchaRequest request = new UserInfoCaptchaRequest();
		request.setMobile(phone);
		userLogic.doGetCaptchaBind(request,
				new ZBJCallback<UserInfoCaptchaResponse>() {
					@Override
					public void onComplete(ZBJResponseData responseData) {
						progress.dismisLoading();
						if (responseData.getResultCode() == 0) {
							cVid = ((UserInfoCaptchaResponse) responseData.getResponseInnerParams()).getVid();
							vType = ((UserInfoCaptchaResponse) responseData.getResponseInnerParams()).getvType();
							// The stored number is the field's text when the response arrives, and
							// uploadClick compares against it.
							validationCodePhoneNum = phoneEdit.getText().toString();
							ToastUtils.show(BindPhoneActivity.this, "验证码已发送");
							countDown();
						}
					}
				});
	}
}
