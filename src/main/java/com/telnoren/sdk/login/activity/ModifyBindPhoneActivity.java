/*
 * Shows the user's current bound phone with its middle digits masked and asks for a verification
 * code sent to it. Once the presenter confirms the code, the screen opens SetBindPhoneActivity to
 * enter the new number. onCreate reads the phone from the "bindPhone" extra, builds
 * ModifyBindPhonePresenterImpl and wires the views. Clicks go to the presenter, which answers
 * through ModifyBindPhoneActivityView methods such as onVerifySuccess and startTimer. The new
 * number comes back in onActivityResult and goes to the static iModifyCallBack, while onDestroy
 * reports an exit without change and clears that callback once the screen is finishing.
 */
package com.telnoren.sdk.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.telnoren.sdk.login.callbacks.IModifyBindPhoneCallback;
import com.telnoren.sdk.login.check.ActivityLoginCheck;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.intercepter.ActionUnit;
import com.telnoren.sdk.login.core.intercepter.SimpleCall;
import com.telnoren.sdk.login.presenter.ModifyBindPhonePresenter;
import com.telnoren.sdk.login.presenter.ModifyBindPhonePresenterImpl;
import com.telnoren.sdk.login.utils.InputCheckUtils;
import com.telnoren.sdk.login.view.VerifyCodeTextView;

public class ModifyBindPhoneActivity extends BaseLoginActivity implements ModifyBindPhoneActivityView {
    /**
     * Set only after onModifySuccess has been delivered, so that onDestroy does not also report
     * onUnModifyExit for the same instance.
     */
    private boolean                 successCallBackTag = false;
    @BindView(R2.id.modify_phone_back)                ImageView          modifyPhoneBack;
    @BindView(R2.id.modify_phone_title)               TextView        modifyPhoneTitle;
    @BindView(R2.id.modify_phone_num)                 TextView        modifyPhoneNum;
    @BindView(R2.id.modify_phone_verify_text)         VerifyCodeTextView        modifyPhoneVerifyText;
    @BindView(R2.id.modify_phone_verify_code)         EditText        modifyPhoneVerifyCode;
    @BindView(R2.id.modify_phone_button)              TextView        modifyPhoneButton;
    /**
     * Stays null when onCreate finishes early because the extras are missing or the phone is
     * invalid.
     */
    private ModifyBindPhonePresenter modifyPhonePresenter;

    /**
     * One callback shared by every instance. The destroy of a finished screen clears it (a
     * recreation keeps it), so the caller must set it again before each launch.
     */
    public static IModifyBindPhoneCallback iModifyCallBack = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtilsKt.setStatusBarLightMode(this);
        setContentView(R.layout.lib_login_sdk_activity_modify_bind_phone);
        // Gives the shared SimpleCall an action that passes 7 to updateSDKLog, together with an
        // ActivityLoginCheck built on this activity, and then runs it with doCall.
        SimpleCall.getInstance()
                .setAction(new ActionUnit() {
                    @Override
                    public void call() {
                        LoginSDKCore.getInstance().updateSDKLog(7);
                    }
                })
                .addValid(new ActivityLoginCheck(this)).doCall();
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view. initView below needs these fields bound.
        ButterKnife.bind(this);
        if (null != getIntent() && null != getIntent().getExtras()) {
            String  phoneNum  = getIntent().getExtras().getString("bindPhone");
            // An invalid number finishes the screen at once, before the presenter or any listener
            // is set up.
            if (!InputCheckUtils.isValidPhone(phoneNum)) {
                showTip(getString(R.string.lib_login_sdk_please_bind_phone));
                finish();
            }
            else {
                modifyPhonePresenter = new ModifyBindPhonePresenterImpl(this, this, phoneNum);
                initView(phoneNum);
            }
        }
        else {
            finish();
        }


    }

    private void initView(String phone) {
        // Mask the middle four digits of the old phone number
        StringBuilder phoneBuilder = new StringBuilder(phone);
        // Characters at indexes 3 to 6 are replaced, so "13812345678" becomes "138****5678". The
        // phone has already passed isValidPhone in onCreate before this runs.
        phoneBuilder.replace(3, 7, "****");
        phone = phoneBuilder.toString();
        modifyPhoneNum.setText(getString(R.string.lib_login_sdk_mutify_bind_phone_old_phone) + phone);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than the Editable argument, so each edit
                // recomputes the button look from the whole current text.
                if (InputCheckUtils.isValidVerifyCode(modifyPhoneVerifyCode.getText().toString())) {
                    changeButtonState(true);
                }
                else {
                    changeButtonState(false);
                }
            }
        };
        modifyPhoneVerifyCode.addTextChangedListener(watcher);
    }

    @OnClick(R2.id.modify_phone_back)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R2.id.modify_phone_verify_text)
    public void onVerifyViewClicked() {
        // While the countdown on the code view is still running, a repeat tap only shows a
        // try-later tip and does not request another code.
        if (modifyPhoneVerifyText.isTimerFinished()) {
            modifyPhonePresenter.sendVerifyCode();
        }
        else {
            showToast(getString(R.string.lib_login_sdk_try_later));
        }

    }

    @OnClick(R2.id.modify_phone_button)
    public void onSubmitViewClicked() {
        String  verifyCode = modifyPhoneVerifyCode.getText().toString();
        // The typed code is sent unchanged. Whether it is well formed only affects the button
        // background, through the watcher in initView.
        modifyPhonePresenter.verifyOldPhone(verifyCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4179 is the request started in onVerifySuccess, 4180 the result carrying the new phone
        if (null != data && null != data.getExtras() && requestCode == 4179 && resultCode == 4180) {
            String phone = data.getExtras().getString("bindPhone");
            // With no callback registered, the screen still finishes and successCallBackTag stays
            // false. onDestroy then finds the callback null and reports nothing.
            if (null != iModifyCallBack) {
                iModifyCallBack.onModifySuccess(phone);
                successCallBackTag = true;
            }
            finish();
        }
    }

    @Override
    public void onVerifySuccess() {
        // SetBindPhoneActivity receives the "tag" extra set to "modify", and its answer arrives in
        // onActivityResult under request code 4179.
        Intent        intent = new Intent(this, SetBindPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tag", "modify");
        intent.putExtras(bundle);
        startActivityForResult(intent, 4179);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The exit is reported at most once per instance, when the screen is finished. The static
        // callback is then dropped so a later instance cannot fire it again; a recreation keeps it.
        if (null != iModifyCallBack && !successCallBackTag && isFinishing()) iModifyCallBack.onUnModifyExit();
        if (isFinishing()) iModifyCallBack = null;
        // Stops the resend countdown so that it does not keep running after the screen is gone.
        if (null != modifyPhoneVerifyText) modifyPhoneVerifyText.cancelTimer();
    }

    /**
     * Only swaps the button background between the enabled and disabled drawables held by the base
     * activity.
     */
    private void changeButtonState(boolean flag) {
        if (flag) {
            modifyPhoneButton.setBackground(enanbleDrawable);
        }
        else {
            modifyPhoneButton.setBackground(disableDrawable);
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

    @Override
    public void showErrCodeTip(String errCode, String errMsg) {
        showTip(errCode, errMsg);
    }

    @Override
    public void showToast(String toast) {
        showTip(toast);
    }

    @Override
    public void startTimer() {
        // Restarts the countdown on the code view. Until isTimerFinished is true again,
        // onVerifyViewClicked turns further requests into a tip.
        if (null != modifyPhoneVerifyText) {
            modifyPhoneVerifyText.startTimer();
        }
    }

    @Override
    public void initTheme() {
        // primaryColor, enanbleDrawable and disableDrawable come from BaseLoginActivity.
        modifyPhoneVerifyText.setPrimaryColor(primaryColor);
        modifyPhoneVerifyText.changeVerifyState(true);
        // On API levels below 21, the submit button is explicitly given the disabled background at
        // start.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) modifyPhoneButton.setBackground(disableDrawable);
    }
}
