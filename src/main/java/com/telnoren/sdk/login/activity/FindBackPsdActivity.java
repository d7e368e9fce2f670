/*
 * Runs the password-reset screen. The user gets an SMS verification code for a phone number and
 * enters a new password twice, and FindBackPsdPresenter sends the requests. The intent picks one
 * of two modes: free entry, where the number is typed, or the "fromModifyTag" mode, where a bound
 * number from the extras is shown masked in a locked field. In locked mode every request reads the
 * real number from bindPhone instead of from the edit text. The presenter answers through the
 * FindBackPsdActivityView methods, and a static IFindBackPsdCallBack learns whether the reset
 * succeeded or the screen was left.
 */
package com.telnoren.sdk.login.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.hydra.doraemon.StatusBarUtilsKt;
import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.R2;
import com.telnoren.sdk.login.base.BaseLoginActivity;
import com.telnoren.sdk.login.check.ActivityLoginCheck;
import com.telnoren.sdk.login.callbacks.IFindBackPsdCallBack;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.intercepter.ActionUnit;
import com.telnoren.sdk.login.core.intercepter.SimpleCall;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.ImageCaptchaData;
import com.telnoren.sdk.login.dialog.ImageVerifyDialog;
import com.telnoren.sdk.login.presenter.FindBackPsdPresenter;
import com.telnoren.sdk.login.presenter.ForgetPasswordPresenter;
import com.telnoren.sdk.login.utils.InputCheckUtils;
import com.telnoren.sdk.login.view.GtCaptchaView;
import com.telnoren.sdk.login.view.VerifyCodeTextView;

public class FindBackPsdActivity extends BaseLoginActivity implements FindBackPsdActivityView {
	/**
	 * Static, so it can be set before the activity starts; it is reported to at most once and
	 * cleared when the activity finishes.
	 */
	public static IFindBackPsdCallBack iForgetPasswordCallBack;
	@BindView(R2.id.forget_psd_back)
	ImageView forgetPsdBack;
	@BindView(R2.id.forget_psd_num)
	EditText phoneNumEdit;
	@BindView(R2.id.forget_psd_verify_text)
	VerifyCodeTextView verifyTextView;
	@BindView(R2.id.forget_psd_verify_code)
	EditText verifyCodeEdit;
	@BindView(R2.id.forget_password)
	EditText passwordEdit;
	@BindView(R2.id.forget_password1)
	EditText passwordEdit1;
	@BindView(R2.id.forget_psd_sure_button)
	TextView sureButton;
	private ForgetPasswordPresenter forgetPasswordPresenter;
	/**
	 * The unmasked bound number, set only in the fromModifyTag mode; requests use it whenever the
	 * phone field is disabled.
	 */
	private String bindPhone;
	private ImageVerifyDialog mVerifyCaptchaDialog;
	/**
	 * Set once onFindBackSuccess has been reported, so onDestroy does not also report an exit.
	 */
	private boolean successCallBackTag = false;

	private GtCaptchaView gtVerifyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtilsKt.setStatusBarLightMode(this);
		setContentView(R.layout.lib_login_sdk_activity_forget_password);
		// The logging action is handed to SimpleCall with an ActivityLoginCheck for this activity
		// attached as its validator before doCall.
		SimpleCall.getInstance().setAction(new ActionUnit() {
			@Override
			public void call() {
				LoginSDKCore.getInstance().updateSDKLog(5);
			}
		}).addValid(new ActivityLoginCheck(this)).doCall();
		ButterKnife.bind(this);
		gtVerifyView = new GtCaptchaView(this);
		// Unlike the bind screen, no extra is required; without extras the screen simply runs in
		// free-entry mode.
		forgetPasswordPresenter = new FindBackPsdPresenter(this, this);
		initView();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		gtVerifyView.changeDialogLayout();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		gtVerifyView.cancelUtils();
		// Only a real close without success reports onUnFindBackExit; a destroy that is not
		// finishing keeps the callback.
		if (iForgetPasswordCallBack != null && !successCallBackTag && isFinishing()) {
			iForgetPasswordCallBack.onUnFindBackExit();
		}
		if (isFinishing()) iForgetPasswordCallBack = null;
		if (verifyTextView != null) {
			verifyTextView.cancelTimer();
		}
	}

	@Override
	public void initTheme() {
		verifyTextView.setPrimaryColor(primaryColor);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			sureButton.setBackground(FindBackPsdActivity.this.disableDrawable);
		}
		// With the phone field locked the user cannot type a number, so the send-code button is
		// enabled here directly.
		if (!phoneNumEdit.isEnabled()) {
			verifyTextView.changeVerifyState(true);
		}
	}

	private void changeButtonState(boolean enable) {
		if (enable) {
			sureButton.setBackground(FindBackPsdActivity.this.enanbleDrawable);
		} else {
			sureButton.setBackground(FindBackPsdActivity.this.disableDrawable);
		}
	}

	private void initView() {
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


			}

			@Override
			public void afterTextChanged(Editable editable) {
				String phoneNum = phoneNumEdit.getText().toString();
				String verifyCode = verifyCodeEdit.getText().toString();
				String psd = passwordEdit.getText().toString();
				String psd1 = passwordEdit1.getText().toString();
				boolean phoneCan;
				boolean phoneInput;
				// A disabled field holds the masked bound number, which is not checked at all; a
				// locked field counts as both filled in and valid.
				if (!phoneNumEdit.isEnabled()) {
					phoneCan = true;
					phoneInput = true;
				} else {
					phoneCan = InputCheckUtils.isPhoneNum(phoneNum);
					phoneInput = !TextUtils.isEmpty(phoneNum);
				}
				verifyTextView.changeVerifyState(phoneInput);
				// The sure button needs a valid phone, a valid code and two non-empty passwords;
				// whether the two passwords match is left to findBackPassword, which receives
				// both.
				if (phoneCan && InputCheckUtils.isVerifyCode(verifyCode) && !TextUtils.isEmpty(psd) && !TextUtils.isEmpty(psd1)) {
					changeButtonState(true);
				} else {
					changeButtonState(false);
				}
			}
		};
		phoneNumEdit.addTextChangedListener(watcher);
		verifyCodeEdit.addTextChangedListener(watcher);
		passwordEdit.addTextChangedListener(watcher);
		passwordEdit1.addTextChangedListener(watcher);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// prefill the phone number passed in as the user name
				String phone = bundle.getString("userName");
				// A userName that is not a phone number is not copied into the field.
				if (InputCheckUtils.isPhoneNum(phone)) {
					phoneNumEdit.setText(phone);
				}
				// The modify mode runs after the prefill, so its masked number replaces any
				// userName text.
				boolean hasModify = bundle.getBoolean("fromModifyTag");
				if (hasModify) {
					bindPhone = bundle.getString("bindPhone");
					if (!InputCheckUtils.isPhoneNum(bindPhone)) {
						// no bound phone number was passed in
						showTip(getString(R.string.lib_login_sdk_please_bind_phone));
						// No result is set and no success is reported, so onDestroy reports
						// onUnFindBackExit if a callback is set.
						finish();
					} else {
						// show the bound phone number masked and locked
						StringBuilder builder = new StringBuilder(bindPhone);
						// Indices 3 to 6 become four asterisks, so for an 11-character number the
						// first three and last four characters stay visible.
						builder.replace(3, 7, "****");
						phoneNumEdit.setText(builder.toString());
						// Once disabled, all later reads in this class take the number from
						// bindPhone instead of the masked text.
						phoneNumEdit.setEnabled(false);
					}
				}
			}
		}
	}

	@Override
	public void hideNonBlockLoading() {
		this.hideLoading();
	}

	@OnClick(R2.id.forget_psd_back)
	public void onBackViewClicked(View view) {
		finish();
	}

	@OnClick(R2.id.forget_psd_verify_text)
	public void onVerifyViewClicked(View view) {
		// A countdown that is still running blocks a new request.
		if (!verifyTextView.isTimerFinished()) {
			showToast(getString(R.string.lib_login_sdk_try_later));
		} else {
			String phoneNum;
			if (phoneNumEdit.isEnabled()) {
				phoneNum = phoneNumEdit.getText().toString();
			} else {
				phoneNum = bindPhone;
			}
			this.forgetPasswordPresenter.getVerifyCode(phoneNum);
		}
	}

	@OnClick(R2.id.forget_psd_sure_button)
	public void onSureViewClicked(View view) {
		String phoneNum;
		if (phoneNumEdit.isEnabled()) {
			phoneNum = phoneNumEdit.getText().toString();
		} else {
			phoneNum = bindPhone;
		}
		String verifyCode = verifyCodeEdit.getText().toString();
		String psd = passwordEdit.getText().toString();
		String psd1 = passwordEdit1.getText().toString();
		forgetPasswordPresenter.findBackPassword(phoneNum, verifyCode, psd, psd1);
	}

	@Override
	public void showVerifyCaptchaDialog() {
		if (mVerifyCaptchaDialog == null) {
			// Built once and reused; an empty answer keeps it open with a toast, otherwise the
			// code is requested with the captcha and the dialog closes.
			mVerifyCaptchaDialog = new ImageVerifyDialog(this, new ImageVerifyDialog.OnVerifyListener() {
				@Override
				public void onSureClick(ImageVerifyDialog dialog, long captchaId, String captcha) {
					if (TextUtils.isEmpty(captcha)) {
						showToast(getString(R.string.lib_login_sdk_captcha_null));
					} else {
						// Same choice of number as in onVerifyViewClicked, read at the moment the
						// user confirms the captcha.
						String phoneNum = phoneNumEdit.isEnabled() ? phoneNumEdit.getText().toString() : bindPhone;
						forgetPasswordPresenter.getVerifyCode(phoneNum, new ImageCaptchaData(captchaId, captcha));
						mVerifyCaptchaDialog.dismiss();
					}
				}
			});
		}
		try {
			mVerifyCaptchaDialog.show();
		} catch (Exception e) {
			// ignore failures to show the dialog
		}
	}

	@Override
	public void showVerifyGtCaptchaDialog() {
		gtVerifyView.showLoginGtCaptchaDig(this, new GtCaptchaView.GtVerifyListener() {
			@Override
			public void success(GtCaptchaData gtData) {
				// The Gt captcha retry uses the same rule: the typed number in free entry,
				// bindPhone when the field is locked.
				String phoneNum = phoneNumEdit.isEnabled() ? phoneNumEdit.getText().toString() : bindPhone;
				forgetPasswordPresenter.getVerifyCode(phoneNum, gtData);
			}
		});
	}

	@Override
	public void showNonBlockLoading() {
		this.showLoading();
	}

	@Override
	public void startTimer() {
		if (verifyTextView != null) {
			verifyTextView.startTimer();
		}
	}

	@Override
	public void onFindBackPasswordSuccess(String phoneNum) {
		showToast(getString(R.string.lib_login_sdk_find_back_was_successful));
		if (iForgetPasswordCallBack != null) {
			iForgetPasswordCallBack.onFindBackSuccess();
			successCallBackTag = true;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("phoneNum", phoneNum);
		intent.putExtras(bundle);
		// The caller identifies this result by code 4130 and receives the phone number the
		// presenter reported; finish() then leads to onDestroy, which skips the exit callback once
		// success is reported.
		setResult(4130, intent);
		finish();
	}

	@Override
	public void showToast(String msg) {
		showTip(msg);
	}

	@Override
	public void showErrCodeTip(String msg, String errCode) {
		showTip(msg, errCode);
	}
}
