/*
 * Confirms a phone number by SMS code as one step of password recovery. The phone number arrives
 * in the intent extras and is shown masked. A code request is sent as soon as the screen opens.
 * Typing any text enables the Next action, which forwards the phone number, the typed code and the
 * id and type from the last successful code response to ForgetPwdActivity. After each successful
 * send, a 60-second countdown keeps the resend link disabled.
 */
package com.alvatia.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.VCodeResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

public class ForgetPwdEnsureActivity extends BaseActivity {

	/**
	 * The countdown lasts 60,000 ms and ticks every 1,000 ms. Each tick shows millisUntilFinished
	 * / 1000 with integer division, so 59,400 ms remaining displays as 59.
	 */
	private static final int READY_TIMES = 60 * 1000;
	private static final int GAP_TIMES = 1000;
	/**
	 * Key under which the phone number is read from the incoming extras and written into the
	 * extras for the next screen.
	 */
	public static final String KEY_PHONE = "user_phone";

	private CountDownTimer mCountDown;

	/**
	 * Created during field initialization with this activity. getCode shows it before each request
	 * and dismisses it in the callback.
	 */
	ZBJLoadingProgress mProgress = ZBJLoadingProgress.getLoadingObject(this);

	private TopTitleView mTopTieleView;
	private TextView mValidationCodeTip;
	private TextView mPhoneView;
	private EditText mValidationCodeInput;
	private TextView mRetryValidationCode;

	private String mPhoneStr;
	/**
	 * Set from the last successful code response and forwarded unchanged. These stay 0 if no
	 * response has succeeded or its inner params were null.
	 */
	private int mValidationCodeId;
	private int mValidationCodeType;

	private UserLogic userLogic;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.activity_forget_pwd_ensure);

		userLogic = new UserLogic(this);

		// Must run before initView, which masks mPhoneStr, and before initData, which requests a
		// code for it.
		getBundleData();

		initView();

		initListener();

		initData();
	}

	private void initView() {
		mTopTieleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTieleView.setLeftImage(com.telnoren.platform.R.drawable.back);
		mTopTieleView.setMiddleText("填写验证码");
		mTopTieleView.setRightText("下一步");
		mTopTieleView.setRightTextColor(getResources()
				.getColor(R.color.text_11));
		// Next starts disabled, and only the input watcher's afterTextChanged turns it on.
		mTopTieleView.setRightEnable(false);
		mTopTieleView.setMiddleTextColor(getResources().getColor(
				R.color.next_step_disable));
		mTopTieleView.setTopBackground(getResources().getColor(
				R.color.special_topbar));
		mValidationCodeTip = (TextView) findViewById(R.id.validation_code_tip);
		mPhoneView = (TextView) findViewById(R.id.phone);
		mValidationCodeInput = (EditText) findViewById(R.id.validation_code_input);
		mRetryValidationCode = (TextView) findViewById(R.id.validation_code_retry);

		mValidationCodeTip.setText(Html
				.fromHtml("短信<font color=\"#FF8912\">验证码</font>已发送到手机"));

		mRetryValidationCode.setText(Html
				.fromHtml("未收到验证码？<font color=\"#1B8BFF\">重发短信<font>"));

		mPhoneView.setText(StringUtils.getPhoneSecNumber(mPhoneStr));
	}

	private void initListener() {
		mTopTieleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {

			@Override
			public void onLeftClick(View v) {
				ForgetPwdEnsureActivity.this.finish();
			}

			@Override
			public void onRightClick(View v) {
				// Repeats the emptiness check with a toast, so Next never forwards an empty code.
				if (validateData()) {
					Intent goResetPwdActivity = new Intent();
					goResetPwdActivity.setClass(ForgetPwdEnsureActivity.this,
							ForgetPwdActivity.class);

					Bundle mBundle = new Bundle();
					mBundle.putString(KEY_PHONE, mPhoneStr);
					// Prefixing "" turns the Editable into a String. The same idiom appears in the
					// watcher and in validateData.
					mBundle.putString("validation_code", ""
							+ mValidationCodeInput.getText());
					mBundle.putInt("validation_code_id", mValidationCodeId);
					mBundle.putInt("validation_code_type", mValidationCodeType);
					goResetPwdActivity.putExtras(mBundle);

					startActivity(goResetPwdActivity);
				}
			}

		});

		mValidationCodeInput.addTextChangedListener(new TextWatcher() {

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
				String validationCode = "" + mValidationCodeInput.getText();
				if (!TextUtils.isEmpty(validationCode)) {
					enableNextStepOperation(true);
				} else {
					enableNextStepOperation(false);
				}
			}
		});

		mRetryValidationCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// A View holds one click listener, so this one replaces the empty one above and resend
		// calls getCode.
		mRetryValidationCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCode();
			}
		});
	}

	private void getBundleData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras, mPhoneStr stays null and is used as is by initView and getCode.
		if (bundle != null) {
			mPhoneStr = bundle.getString(KEY_PHONE);
		}
	}

	private void initData() {
		getCode();
	}

	private void enableNextStepOperation(boolean enable) {
		if (enable) {
			mTopTieleView.setRightEnable(enable);
			mTopTieleView
					.setRightTextColor(getResources().getColor(com.just.library.R.color.white));
		} else {
			mTopTieleView.setRightEnable(enable);
			mTopTieleView.setRightTextColor(getResources().getColor(
					R.color.next_step_disable));
		}
	}

	private void getCode() {
		mProgress.showLoading();
		userLogic.doGetPhoneVCode(mPhoneStr,
				new ZBJCallback<VCodeResponse>() {
					@Override
					public void onComplete(ZBJResponseData response) {
						mProgress.dismisLoading();
						int resultCode = response.getResultCode();
						// Only result code 0 counts as sent. For any other code the loading dialog
						// is closed but no toast or countdown follows, so the resend link stays
						// usable.
						if (resultCode == 0) {
							VCodeResponse videoResponse = (VCodeResponse) response
									.getResponseInnerParams();
							if (videoResponse != null) {
								mValidationCodeId = videoResponse.getvId();
								mValidationCodeType = videoResponse.getvType();
							}

							ToastUtils.show(ForgetPwdEnsureActivity.this,
									"验证码已发送", 3);
							// The countdown starts only after a successful send, replacing
							// mCountDown with a new timer.
							countDown();
						}
					}
				}, true);
	}

	private boolean validateData() {

		String validationCode = "" + mValidationCodeInput.getText();

		if (TextUtils.isEmpty(validationCode)) {
			ToastUtils.show(this, "请输入验证码", 1);
			return false;
		}

		return true;
	}

	private void countDown() {
		mCountDown = new CountDownTimer(READY_TIMES, GAP_TIMES) {

			@Override
			public void onTick(long millisUntilFinished) {
				mRetryValidationCode.setText("重新获取验证码（" + millisUntilFinished
						/ 1000 + "）");
				// Applied on every tick, including the first one that fires at start, so resend
				// stays off for the whole window.
				mRetryValidationCode.setEnabled(false);
			}

			@Override
			public void onFinish() {
				mRetryValidationCode.setText(Html
						.fromHtml("未收到验证码？<font color=\"#1B8BFF\">重发短信<font>"));
				// Restores the resend label and clickability once the 60 seconds pass.
				mRetryValidationCode.setEnabled(true);
			}
		};
		mCountDown.start();
	}

	@Override
	protected void onDestroy() {
		try {
			// mCountDown is still null if no send has succeeded. The catch absorbs that exception
			// so super.onDestroy still runs.
			mCountDown.cancel();
			mCountDown = null;
		} catch (Exception e) {

		}
		
		super.onDestroy();
	}
}
