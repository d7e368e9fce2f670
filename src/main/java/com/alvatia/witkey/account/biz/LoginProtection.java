/*
 * Runs a login-protection step as a modal dialog: show stores the mobile, token and callback,
 * builds the dialog and immediately requests an SMS code. A successful send starts a 60-second
 * countdown that keeps the code button disabled, and the submit button is enabled only while the
 * code field holds text. Submitting verifies the code against the token and, on success, passes
 * the resulting user and session details to the Callback. Dismissing the dialog stops the
 * countdown and restores the code button's label.
 */
package com.alvatia.witkey.account.biz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.LoginProtectResponse;
import com.alvatia.witkey.account.R;

public class LoginProtection {

	private Context context = null;
	private String mobile = null;
	private String token = null;
	private Callback callback = null;

	private TextView bundle_account_dialog_login_protection_code = null;
	private EditText bundle_account_dialog_login_protection_text = null;
	private TextView bundle_account_dialog_login_protection_submit = null;
	private AlertDialog alertDialog = null;
	/**
	 * Created by downcount on the first successful send, reused by later sends, and cleared on
	 * dismiss.
	 */
	private CountDownTimer mCountDownTimer = null;

	public void show(Context context, String mobile, String secureToken, Callback callback) {
		this.context = context;
		this.mobile = mobile;
		this.token = secureToken;
		this.callback = callback;

		AlertDialog.Builder ab = new AlertDialog.Builder(context);
		alertDialog = ab.create();
		// getView must run after this.context is assigned above, because setCodeBtnStatus reads it
		// for color lookups.
		alertDialog.setView(this.getView(context, mobile, secureToken));
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// onFinish is called by hand because cancel does not trigger it, so the code label
				// is reset; nulling the field lets a later downcount build a fresh timer.
				if (mCountDownTimer != null) {
					mCountDownTimer.cancel();
					mCountDownTimer.onFinish();
					mCountDownTimer = null;
				}
			}

		});
		alertDialog.show();

		// 第一次进入自动发送
		this.obtainSMSCode(token);
	}

	private View getView(Context context, String mobile, final String token) {
		View view = LayoutInflater.from(context).inflate(R.layout.bundle_account_dialog_login_protection, null);
		TextView bundle_account_dialog_login_protection_message = (TextView) view.findViewById(R.id.bundle_account_dialog_login_protection_message);
		this.bundle_account_dialog_login_protection_text = (EditText) view.findViewById(R.id.bundle_account_dialog_login_protection_text);
		this.bundle_account_dialog_login_protection_code = (TextView) view.findViewById(R.id.bundle_account_dialog_login_protection_code);
		this.bundle_account_dialog_login_protection_submit = (TextView) view.findViewById(R.id.bundle_account_dialog_login_protection_submit);
		TextView bundle_account_dialog_login_protection_cancel = (TextView) view.findViewById(R.id.bundle_account_dialog_login_protection_cancel);

		// Puts the mobile number, wrapped in a font color tag, in place of the ##phone##
		// placeholder, then renders the markup with Html.fromHtml.
		String content = bundle_account_dialog_login_protection_message.getText().toString().replace("##phone##", "<font color='#de342f'>" + mobile + "</font>");
		bundle_account_dialog_login_protection_message.setText(Html.fromHtml(content));

		// Both buttons start disabled: the code button until the automatic send fails or the
		// countdown ends, and submit until text is entered.
		setCodeBtnStatus(false);
		setSubmitBtnStatus(false);

		bundle_account_dialog_login_protection_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				setSubmitBtnStatus(!TextUtils.isEmpty(s));
			}

		});
		bundle_account_dialog_login_protection_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				obtainSMSCode(token);
			}

		});

		bundle_account_dialog_login_protection_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit(token, bundle_account_dialog_login_protection_text.getText().toString());
			}

		});

		bundle_account_dialog_login_protection_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}

		});

		return view;
	}

	private void obtainSMSCode(String token) {
		// Disabled before the request so repeated taps cannot send again while one is pending;
		// only failure re-enables it here.
		setCodeBtnStatus(false);

		LoginSDKCore.getInstance().loginProtectSms(token, new SimpleBaseCallBack<BaseResponse>() {

			@Override
			public void onSuccess(BaseResponse baseResponse) {
				Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();

				// 成功后还要倒计时
				downcount();
			}

			@Override
			public void onFailure(int errorCode, final String message) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

				setCodeBtnStatus(true);
			}

		});
	}

	private void submit(String token, String code) {
		// Disabled while verifying; only failure re-enables it, so a successful verify leaves it
		// disabled.
		setSubmitBtnStatus(false);

		LoginSDKCore.getInstance().loginProtectVerify(token, code, new SimpleBaseCallBack<LoginProtectResponse>() {

			@Override
			public void onSuccess(LoginProtectResponse loginProtectResponse) {
				// A missing response or data block is treated as a failure with a toast, and the
				// callback is not called.
				if (callback != null && loginProtectResponse != null && loginProtectResponse.getData() != null) {
					callback.onSuccess(loginProtectResponse.getData().getUserId(), loginProtectResponse.getData().getSessionId(), loginProtectResponse.getData().isSubAccount(),
							loginProtectResponse.getData().getSubUserId());
				} else {
					Toast.makeText(context, "登录异常 1008", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int errorCode, final String message) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

				setSubmitBtnStatus(true);
			}

		});
	}

	/**
	 * Sets the active or greyed text color together with the enabled flag, so the button's look
	 * always matches whether it can be tapped.
	 */
	private void setCodeBtnStatus(boolean b) {
		if (b == true) {
			this.bundle_account_dialog_login_protection_code.setTextColor(context.getResources().getColor(R.color.bundle_account_color_0077FF));
		} else {
			this.bundle_account_dialog_login_protection_code.setTextColor(context.getResources().getColor(R.color.bundle_account_color_999999));
		}
		this.bundle_account_dialog_login_protection_code.setEnabled(b);
	}

	private void setSubmitBtnStatus(boolean b) {
		this.bundle_account_dialog_login_protection_submit.setEnabled(b);
	}

	private void downcount() {
		// Builds the timer once per dialog session and starts it again on each later successful
		// send.
		if (mCountDownTimer == null) {
			mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division of the remaining milliseconds gives whole seconds; for
					// example, 59400 ms shows "59 s".
					bundle_account_dialog_login_protection_code.setText("" + millisUntilFinished / 1000 + " s");

					// 倒计时期间验证码按钮不可点击
					setCodeBtnStatus(false);
				}

				@Override
				public void onFinish() {
					bundle_account_dialog_login_protection_code.setText("获取验证码");

					// 结束时，仅在未输入验证码时重新启用验证码按钮
					setCodeBtnStatus(TextUtils.isEmpty(bundle_account_dialog_login_protection_text.getText()));
				}

			};
		}

		mCountDownTimer.start();
	}

	/**
	 * Receives the user id, session id, sub-account flag and sub-user id taken from the verify
	 * response's data.
	 */
	public static interface Callback {
		void onSuccess(String userId, String sessionId, boolean isSubAccount, String subUserId);
	}

}
