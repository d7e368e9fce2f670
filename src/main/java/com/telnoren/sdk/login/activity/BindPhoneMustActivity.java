/*
 * Drives a mandatory phone-binding screen. It needs a non-empty "bindToken" extra, otherwise it
 * finishes at once, and it passes that token to a BindPhonePresenter that sends the requests. The
 * user's input goes from the activity into the presenter through getVerifyCode and bindPhone. The
 * presenter answers through the BindPhoneActivityView methods here to show loading, captcha
 * dialogs, the countdown and the result. A static IBindPhoneCallback reports the outcome to
 * whoever opened the screen: onBindSuccess after a successful bind, onUnBindExit when the screen
 * finishes any other way.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.android.hydra.doraemon.StatusBarUtilsKt;
import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.R2;
import com.telnoren.sdk.login.base.BaseLoginActivity;
import com.telnoren.sdk.login.callbacks.IBindPhoneCallback;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.ImageCaptchaData;
import com.telnoren.sdk.login.dialog.ImageVerifyDialog;
import com.telnoren.sdk.login.presenter.BindPhonePresenter;
import com.telnoren.sdk.login.utils.InputCheckUtils;
import com.telnoren.sdk.login.view.GtCaptchaView;
import com.telnoren.sdk.login.view.VerifyCodeTextView;

public class BindPhoneMustActivity extends BaseLoginActivity implements BindPhoneActivityView {
	/**
	 * Static, so it can be set before the activity starts and outlives the instance; it is
	 * reported to at most once and cleared when the activity finishes.
	 */
	public static IBindPhoneCallback iBindPhoneCallback;
	@BindView(R2.id.bind_phone_title)
	TextView bindPhoneTitle;
	@BindView(R2.id.bind_phone_back)
	View bindPhoneBackView;
	@BindView(R2.id.bind_phone_num)
	EditText phoneNumEdit;
	@BindView(R2.id.bind_phone_verify_text)
	VerifyCodeTextView verifyTextView;
	@BindView(R2.id.bind_phone_verify_code)
	EditText verifyCodeEdit;
	@BindView(R2.id.bind_phone_button)
	View bindPhoneButton;
	@BindView(R2.id.agree_checkbox)
	CheckBox agreeCheckbox;
	private BindPhonePresenter bindPhonePresenter;
	private ImageVerifyDialog mVerifyCaptchaDialog;
	/**
	 * Set only after onBindSuccess has reached the callback, so onDestroy does not also report an
	 * unbound exit.
	 */
	private boolean successCallBackTag = false;

	/**
	 * Created before the intent is checked, so onDestroy and onConfigurationChanged can use it
	 * even when the screen finishes early.
	 */
	private GtCaptchaView gtVerifyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtilsKt.setStatusBarLightMode(this);
		setContentView(R.layout.lib_login_sdk_activity_bind_phone);
		ButterKnife.bind(this);
		gtVerifyView = new GtCaptchaView(this);
		// Each of the three early exits leaves bindPhonePresenter null and skips initView, so no
		// text watchers are attached in that case.
		if (getIntent() == null) {
			finish();
		} else {
			Bundle bundle = getIntent().getExtras();
			if (bundle == null) {
				finish();
			} else {
				String bindToken = bundle.getString("bindToken");
				if (TextUtils.isEmpty(bindToken)) {
					finish();
				} else {
					bindPhonePresenter = new BindPhonePresenter(this, bindToken, this);
					initView();
				}
			}
		}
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
		// isFinishing tells a real close from a destroy that is not finishing; only a real close
		// with no reported success counts as leaving unbound, for example tapping back.
		if (iBindPhoneCallback != null && !successCallBackTag && isFinishing()) {
			iBindPhoneCallback.onUnBindExit();
		}
		// Cleared so a later screen does not report into a stale callback; kept while the activity
		// is not finishing.
		if (isFinishing()) iBindPhoneCallback = null;
		// Stops the countdown so it does not keep running after the screen is gone.
		if (verifyTextView != null) {
			verifyTextView.cancelTimer();
		}
	}

	@Override
	public void initTheme() {
		// Below Lollipop the bind button starts with the disabled background; on other versions it
		// keeps the layout's background until the first text change.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			bindPhoneButton.setBackground(BindPhoneMustActivity.this.disableDrawable);
		}
		verifyTextView.setPrimaryColor(primaryColor);
	}

	/**
	 * Only the background changes; the button stays clickable, and onBindViewClicked still checks
	 * the agreement box itself.
	 */
	private void changeButtonState(boolean enable) {
		if (enable) {
			bindPhoneButton.setBackground(BindPhoneMustActivity.this.enanbleDrawable);
		} else {
			bindPhoneButton.setBackground(BindPhoneMustActivity.this.disableDrawable);
		}
	}

	private void initView() {
		// One watcher serves both fields and recomputes the state from all inputs on every edit,
		// so the order of typing does not matter.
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
				// The send-code button only needs a non-empty phone number, so a single typed
				// digit already enables it; the full isPhoneNum check applies only to the bind
				// button.
				boolean phoneCan = !TextUtils.isEmpty(phoneNum);
				verifyTextView.changeVerifyState(phoneCan);
				// The bind button looks enabled only when the phone number and the code pass
				// InputCheckUtils and the agreement box is ticked.
				if (InputCheckUtils.isPhoneNum(phoneNum) && InputCheckUtils.isVerifyCode(verifyCode) && agreeCheckbox.isChecked()) {
					changeButtonState(true);
				} else {
					changeButtonState(false);
				}
			}
		};
		phoneNumEdit.addTextChangedListener(watcher);
		verifyCodeEdit.addTextChangedListener(watcher);
	}

	@OnClick(R2.id.bind_phone_back)
	public void onBackViewClicked() {
		finish();
	}

	@OnClick(R2.id.bind_phone_verify_text)
	public void onVerifyViewClicked() {
		// While the countdown from an earlier request is running, no new code is requested.
		if (!verifyTextView.isTimerFinished()) {
			showToast(getString(R.string.lib_login_sdk_try_later));
			return;
		}
		String phoneNum = phoneNumEdit.getText().toString();
		// Sent without a captcha; if a captcha is needed, the dialog methods below retry with the
		// phone number as it reads at that moment.
		this.bindPhonePresenter.getVerifyCode(phoneNum);
	}

	@OnClick(R2.id.bind_phone_button)
	public void onBindViewClicked() {
		// Checked here because the disabled-looking background alone does not block the click.
		if (!agreeCheckbox.isChecked()) {
			showToast(getString(R.string.lib_login_sdk_read_agreement));
			return;
		}
		String phoneNum = phoneNumEdit.getText().toString();
		String verifyCode = verifyCodeEdit.getText().toString();
		bindPhonePresenter.bindPhone(phoneNum, verifyCode);
	}

	@OnCheckedChanged(R2.id.agree_checkbox)
	public void onAgreeCheckChange(boolean isChecked) {
		// Ticking the box does not fire the text watcher, so the button state is recomputed here
		// using the new isChecked value.
		agreeCheckbox.setBackground(isChecked ? BindPhoneMustActivity.this.checkedIcon : BindPhoneMustActivity.this.unCheckedIcon);
		String phoneNum = phoneNumEdit.getText().toString();
		String verifyCode = verifyCodeEdit.getText().toString();
		if (InputCheckUtils.isPhoneNum(phoneNum) && InputCheckUtils.isVerifyCode(verifyCode) && isChecked) {
			changeButtonState(true);
		} else {
			changeButtonState(false);
		}
	}

	@Override
	public void hideNonBlockLoading() {
		this.hideLoading();
	}

	@Override
	public void showVerifyCaptchaDialog() {
		// Built once and reused for later captcha requests.
		if (mVerifyCaptchaDialog == null) {
			mVerifyCaptchaDialog = new ImageVerifyDialog(this, new ImageVerifyDialog.OnVerifyListener() {
				@Override
				public void onSureClick(ImageVerifyDialog dialog, long captchaId, String captcha) {
					// An empty answer keeps the dialog open with a toast; otherwise the code is
					// requested with the captcha id and answer, and the dialog closes.
					if (TextUtils.isEmpty(captcha)) {
						showToast(getString(R.string.lib_login_sdk_captcha_null));
					} else {
						String phoneNum = phoneNumEdit.getText().toString();
						bindPhonePresenter.getVerifyCode(phoneNum, new ImageCaptchaData(captchaId, captcha));
						mVerifyCaptchaDialog.dismiss();
					}
				}
			});
		}
		mVerifyCaptchaDialog.show();
	}

	@Override
	public void showVerifyGtCaptchaDialog() {
		gtVerifyView.showLoginGtCaptchaDig(this, new GtCaptchaView.GtVerifyListener() {
			@Override
			public void success(GtCaptchaData gtData) {
				String phoneNum = phoneNumEdit.getText().toString();
				bindPhonePresenter.getVerifyCode(phoneNum, gtData);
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
	public void onBindSuccess(String phoneNum, String sessionId, String userId) {
		showToast(getString(R.string.lib_login_sdk_bind_was_successful));
		if (iBindPhoneCallback != null) {
			iBindPhoneCallback.onBindSuccess(phoneNum, sessionId, userId);
			successCallBackTag = true;
		}
		// The extras exist here because onCreate finishes without a presenter when they are
		// missing; "from" defaults to 0 and is passed back unchanged.
		int from = getIntent().getExtras().getInt("from", 0);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("bindPhone", phoneNum);
		bundle.putString("sessionId", sessionId);
		bundle.putString("userId", userId);
		bundle.putInt("from", from);
		bundle.putBoolean("isNewUser", false);
		intent.putExtras(bundle);
		// The caller identifies this result by code 4162; finish() then leads to onDestroy, which
		// sees successCallBackTag and skips onUnBindExit.
		setResult(4162, intent);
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

	@OnClick(R2.id.bind_agreement_btn)
	public void onShowAgreementViewClick() {
		startActivity(new Intent(this, AgreementActivity.class));
	}
}
