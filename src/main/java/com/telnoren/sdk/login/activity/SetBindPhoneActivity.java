/*
 * Lets the user bind a phone number to the account or, when started with extra "tag" equal to
 * "modify", change it. The user types a number, requests an SMS code through
 * LoginSDKCore.modifyPhoneSms, then submits number and code through modifyPhoneVerifyNew; both
 * calls take callbacks built on a ModifyBindPhoneProxy that was given this activity as its view,
 * and the overridden view methods below are how results reach the screen. The caller learns the
 * outcome through the static iBindPhoneCallback, which gets onSetSuccess after a successful verify
 * or onUnSetExit when the screen finishes without one, and through a result intent.
 */
package com.telnoren.sdk.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.hydra.doraemon.StatusBarUtilsKt;
import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.R2;
import com.telnoren.sdk.login.base.BaseLoginActivity;
import com.telnoren.sdk.login.check.ActivityLoginCheck;
import com.telnoren.sdk.login.callbacks.ISetBindPhoneCallback;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.intercepter.ActionUnit;
import com.telnoren.sdk.login.core.intercepter.SimpleCall;
import com.telnoren.sdk.login.presenter.ModifyBindPhoneProxy;
import com.telnoren.sdk.login.utils.InputCheckUtils;
import com.telnoren.sdk.login.view.VerifyCodeTextView;

public class SetBindPhoneActivity extends BaseLoginActivity implements SetBindPhoneActivityView {

    @BindView(R2.id.bind_phone_back)
    View bindPhoneBackView;
    @BindView(R2.id.bind_phone_title)
    TextView bindPhoneTitle;

    @BindView(R2.id.bind_phone_num)
    EditText phoneNumEdit;
    @BindView(R2.id.bind_phone_verify_text)
    VerifyCodeTextView verifyTextView;
    @BindView(R2.id.bind_phone_verify_code)
    EditText verifyCodeEdit;
    @BindView(R2.id.bind_phone_button)
    View bindPhoneButton;

    private ModifyBindPhoneProxy modifyBindPhoneProxy;

    /**
     * Static, so it is set before the activity starts and outlives the instance; it is nulled in
     * onDestroy once the activity is finishing.
     */
    public static ISetBindPhoneCallback iBindPhoneCallback;
    /**
     * Becomes true once onSetSuccess has been delivered, which stops onDestroy from also reporting
     * an unset exit.
     */
    private boolean successCallBackTag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtilsKt.setStatusBarLightMode(this);
        setContentView(R.layout.lib_login_sdk_activity_set_bind_phone);
        SimpleCall.getInstance().setAction(new ActionUnit() {
            @Override
            public void call() {
                LoginSDKCore.getInstance().updateSDKLog(7);
            }
        }).addValid(new ActivityLoginCheck(this)).doCall();
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and must precede initView, which uses the bound fields at once.
        ButterKnife.bind(this);
        modifyBindPhoneProxy = new ModifyBindPhoneProxy(this, this);
        initView();
    }

    private void initView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String tag = getIntent().getExtras().getString("tag");
            if (!TextUtils.isEmpty(tag) && tag.equals("modify")) {
                bindPhoneTitle.setText(getString(R.string.lib_login_sdk_modify_bind_phone));
            }
        }
        // One watcher serves both inputs, so a change to either one re-evaluates the verify link
        // and the submit button from the current text of both fields.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = phoneNumEdit.getText().toString();
                String code = verifyCodeEdit.getText().toString();

                // The verify link is turned on for any non-empty text, even an invalid number;
                // onVerifyViewClicked checks validity itself before sending.
                boolean isVerifyState = !TextUtils.isEmpty(phone);
                verifyTextView.changeVerifyState(isVerifyState);

                // Only the button's background changes; taps still reach onBindViewClicked, which
                // repeats these checks. For example, a valid number with an empty code keeps the
                // disabled drawable.
                boolean phoneEnable = InputCheckUtils.isPhoneNum(phone) && InputCheckUtils.isVerifyCode(code);
                if (phoneEnable) {
                    changeButtonState(true);
                } else {
                    changeButtonState(false);
                }
            }
        };
        phoneNumEdit.addTextChangedListener(textWatcher);
        verifyCodeEdit.addTextChangedListener(textWatcher);
    }

    @OnClick(R2.id.bind_phone_back)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R2.id.bind_phone_verify_text)
    public void onVerifyViewClicked() {
        // A running countdown means a code was just requested, so the tap only shows a try-later
        // toast.
        if (!verifyTextView.isTimerFinished()) {
            showToast(getString(R.string.lib_login_sdk_try_later));
            return;
        }
        String phone = phoneNumEdit.getText().toString();
        // An empty or invalid number is ignored with no message.
        if (!TextUtils.isEmpty(phone) && InputCheckUtils.isPhoneNum(phone)) {
            LoginSDKCore.getInstance().modifyPhoneSms(phone, new ModifyBindPhoneProxy.SendSmsCodeCallback(modifyBindPhoneProxy));
        }
    }

    @OnClick(R2.id.bind_phone_button)
    public void onBindViewClicked() {
        String phone = phoneNumEdit.getText().toString();
        String smsCode = verifyCodeEdit.getText().toString();
        // The checks run in order, so with a code typed but none requested the user sees the
        // not-requested toast; an invalid number again ends with nothing shown.
        if (!TextUtils.isEmpty(phone) && InputCheckUtils.isPhoneNum(phone)) {
            // a code has to be requested before the phone can be bound
            if (modifyBindPhoneProxy.smsVerifyResult == null) {
                modifyBindPhoneProxy.bindPhoneView.showToast(modifyBindPhoneProxy.context.getString(R.string.lib_login_sdk_verification_code_not_get));
            } else if (TextUtils.isEmpty(smsCode)) {
                modifyBindPhoneProxy.bindPhoneView.showToast(modifyBindPhoneProxy.context.getString(R.string.lib_login_sdk_verify_code_null));
            } else if (!InputCheckUtils.isVerifyCode(smsCode)) {
                modifyBindPhoneProxy.bindPhoneView.showToast(modifyBindPhoneProxy.context.getString(R.string.lib_login_sdk_verify_code_error));
            } else {
                LoginSDKCore.getInstance().modifyPhoneVerifyNew(phone, smsCode, new ModifyBindPhoneProxy.VerifyNewPhoneCallback(modifyBindPhoneProxy, phone));
            }
        }
    }

    @OnClick(R2.id.bind_agreement_btn)
    public void onShowAgreementViewClick() {
        Intent intent = new Intent(this, AgreementActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onUnSetExit fires only when the activity is really finishing and no success was
        // reported; a destroy for a configuration change keeps the callback for the recreated
        // instance.
        if (iBindPhoneCallback != null && !successCallBackTag && isFinishing()) {
            iBindPhoneCallback.onUnSetExit();
        }
        if (isFinishing()) iBindPhoneCallback = null;
        // The countdown is cancelled so it does not keep running after the screen is destroyed.
        if (verifyTextView != null) {
            verifyTextView.cancelTimer();
        }
    }

    @Override
    public void onVerifySuccess(final String bindedPhoneNum) {
        String tag = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            tag = getIntent().getExtras().getString("tag");
        }

        if (!TextUtils.isEmpty(tag) && tag.equals("modify")) {
            showToast(getString(R.string.lib_login_sdk_modify_phone_was_successful));
        } else {
            showToast(getString(R.string.lib_login_sdk_bind_was_successful));
        }
        if (iBindPhoneCallback != null) {
            iBindPhoneCallback.onSetSuccess(bindedPhoneNum);
            successCallBackTag = true;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("bindPhone", bindedPhoneNum);
        intent.putExtras(bundle);
        setResult(4180, intent);
        finish();
    }

    @Override
    public void showToast(final String msg) {
        showTip(msg);
    }

    @Override
    public void showErrCodeTip(final String msgCode, final String msg) {
        showTip(msgCode, msg);
    }


    @Override
    public void startTimer() {
        if (verifyTextView != null) {
            verifyTextView.startTimer();
        }
    }

    @Override
    public void showNonBlockLoading() {
        showLoading();
    }

    @Override
    public void hideNonBlockLoading() {
        hideLoading();
    }

    /**
     * Below Lollipop the button starts with the disabled drawable before any text has been typed.
     */
    @Override
    public void initTheme() {
        verifyTextView.setPrimaryColor(primaryColor);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            bindPhoneButton.setBackground(disableDrawable);
        }
    }

    private void changeButtonState(final boolean state) {
        if (state) {
            bindPhoneButton.setBackground(enanbleDrawable);
        } else {
            bindPhoneButton.setBackground(disableDrawable);
        }
    }
}
