/*
 * An Android registration screen that collects a phone number, an SMS verification code and a
 * password, and passes register and SMS requests to a presenter. The presenter reports back
 * through the RegisterActivityView methods on this activity: it starts the resend countdown, asks
 * for an image or GT captcha, and reports success. A captcha result makes the activity send the
 * SMS request again with the captcha data attached. A static IRegisterCallBack, set from outside,
 * hears about a successful registration or an exit without one. A success also returns the token
 * and user ID to the caller with result code 4114.
 */
package com.telnoren.sdk.login.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.hydra.doraemon.StatusBarUtilsKt;
import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.base.BaseActivity;
import com.telnoren.sdk.login.callbacks.IRegisterCallBack;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.intercepter.ActionUnit;
import com.telnoren.sdk.login.core.intercepter.SimpleCall;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.ImageCaptchaData;
import com.telnoren.sdk.login.dialog.ImageVerifyDialog;
import com.telnoren.sdk.login.presenter.RegisterPresenterContract;
import com.telnoren.sdk.login.presenter.RegisterPresenterImpl;
import com.telnoren.sdk.login.utils.InputValidator;
import com.telnoren.sdk.login.valid.ContextValid;
import com.telnoren.sdk.login.view.GtCaptchaView;
import com.telnoren.sdk.login.view.VerifyCodeTextView;

/**
 * 注册 Activity
 */
public class RegisterActivity extends BaseActivity implements RegisterActivityView {

    @BindView(R.id.register_back_view)
    View registerBackView;

    @BindView(R.id.title_bar)
    View titleBar;

    @BindView(R.id.register_phone_num_edit)
    EditText phoneNumEdit;

    @BindView(R.id.register_verify_code_edit)
    EditText verifyCodeEdit;

    @BindView(R.id.register_verify_text_view)
    VerifyCodeTextView verifyTextView;

    @BindView(R.id.register_password_edit)
    EditText passwordEdit;

    @BindView(R.id.register_showpsd_btn)
    ImageView passwordShowBtn;

    @BindView(R.id.register_sure_btn)
    TextView registerSureBtn;

    /**
     * 协议选择框
     */
    @BindView(R.id.register_agreement_check_view)
    CheckBox agreementCheckView;

    /**
     * 协议提示
     */
    @BindView(R.id.register_agreement_text_view)
    AgreementView agreementTextView;

    private RegisterPresenterContract registerPresenter;

    /**
     * Static, so it is shared by every instance and survives recreation; onDestroy clears it only
     * when the activity is really finishing.
     */
    public static IRegisterCallBack iRegisterCallBack;

    /**
     * Set once success has been reported, so onDestroy does not also report onUnRegisterExit for
     * the same session.
     */
    private boolean successCallBackTag = false;

    /**
     * Tracks whether the password is currently shown; onShowPsdViewClicked flips it together with
     * the input type and icon.
     */
    private Boolean showPsdFlag = false;

    private GtCaptchaView gtVerifyView;

    /**
     * Created on the first captcha request and reused after that.
     */
    private ImageVerifyDialog mVerifyCaptchaDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtilsKt.setStatusBarLightMode(this);
        setContentView(R.layout.lib_login_sdk_activity_register);


        // Runs updateSDKLog(3) through SimpleCall, with a ContextValid built on this activity
        // added before doCall.
        SimpleCall.getInstance()
                .setAction(new ActionUnit() {

                    @Override
                    public void call() {
                        LoginSDKCore.getInstance().updateSDKLog(3);
                    }
                })
                .addValid(new ContextValid(RegisterActivity.this))
                .doCall();


        // initView and the click handlers use the bound view fields, so binding must happen before
        // them.
        ButterKnife.bind(this);
        gtVerifyView = new GtCaptchaView(this);
        registerPresenter = new RegisterPresenterImpl(this, this);
        initView();
    }

    /**
     * The drawables are not declared here, so they come from BaseActivity; this only swaps the
     * background and does not change whether the button takes clicks.
     */
    private void changeButtonState(boolean isEnable) {
        if (isEnable) {
            registerSureBtn.setBackground(enanbleDrawable);
        } else {
            registerSureBtn.setBackground(disableDrawable);
        }
    }



    private void initView() {
        // One watcher is shared by all three fields, and every edit re-reads all three. For
        // example, a valid phone and code with an empty password keeps the button in its disabled
        // look.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum = phoneNumEdit.getText().toString();
                String verifyCode = verifyCodeEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                // The SMS button state depends only on the phone field being non-empty, not on it
                // passing isPhoneNumber.
                boolean isChangeVerifyButton = !TextUtils.isEmpty(phoneNum);
                verifyTextView.changeVerifyState(isChangeVerifyButton);

                if (InputValidator.isPhoneNumber(phoneNum)
                        && InputValidator.isVerifyCode(verifyCode)
                        && !TextUtils.isEmpty(password)) {
                    changeButtonState(true);
                } else {
                    changeButtonState(false);
                }
            }
        };

        phoneNumEdit.addTextChangedListener(textWatcher);
        verifyCodeEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        agreementTextView.bingContent(false);

    }


    @Override
    public void initTheme() {
        verifyTextView.setPrimaryColor(primaryColor);
        // Below API 21 the submit button gets the disabled background when the theme is applied.
        if (Build.VERSION.SDK_INT < 21) {
            registerSureBtn.setBackground(disableDrawable);
        }
    }


    @OnClick(R.id.register_back_view)
    public void onBackViewClicked() {
        finish();
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the GT captcha dialog redo its layout after a rotation or other configuration
        // change handled by this activity.
        gtVerifyView.changeDialogLayout();
    }



    @Override
    public void showErrCodeTip(String err_code, String err_msg) {
        showTip(err_code, err_msg);
    }

    @Override
    public void showToast(String msg) {
        showTip(msg);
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
     * 注册
     */
    @OnClick(R.id.register_sure_btn)
    public void onRegisterViewClicked() {
        String registerPhoneNum = phoneNumEdit.getText().toString();
        String registerVerifyCode = verifyCodeEdit.getText().toString();
        String registerPassword = passwordEdit.getText().toString();
        // The agreement checkbox state is passed as it is, and the fields are not checked again
        // here; acceptance and validation are left to the presenter.
        registerPresenter.register(registerPhoneNum, registerVerifyCode, registerPassword, agreementCheckView.isChecked());
    }

    @OnClick(R.id.register_verify_text_view)
    public void onVerifyViewClicked() {
        // A new SMS is requested only after the countdown ends; a tap during the countdown shows a
        // "try later" toast.
        if (verifyTextView.isTimerFinished()) {
            String phoneNum = phoneNumEdit.getText().toString();
            registerPresenter.sendSms(phoneNum);
        } else {
            showToast(getString(R.string.lib_login_sdk_try_later));
        }
    }

    @OnClick(R.id.register_showpsd_btn)
    public void onShowPsdViewClicked() {
        if (!showPsdFlag) {
            // 显示
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordShowBtn.setImageResource(R.drawable.lib_login_sdk_register_hide);
            showPsdFlag = true;
        } else {
            // 隐藏
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordShowBtn.setImageResource(R.drawable.lib_login_sdk_register_show);
            showPsdFlag = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gtVerifyView.cancelUtils();
        // Exit is reported only when a callback exists, no success was reported, and the activity
        // is finishing rather than being recreated.
        if (null != iRegisterCallBack && !successCallBackTag && isFinishing()) {
            iRegisterCallBack.onUnRegisterExit();
        }
        // Clearing only when finishing keeps the callback across recreation, because the static
        // field outlives the instance.
        if (isFinishing()) iRegisterCallBack = null;

        if (null != verifyTextView) {
            verifyTextView.cancelTimer();
        }
    }

    @Override
    public void startTimer() {
        if (null != verifyTextView) {
            verifyTextView.startTimer();
        }
    }

    @Override
    public void showVerifyCaptchaDialog() {
        // The listener reads the phone field when the user confirms, so it uses the current number
        // and not the one typed when the dialog was built.
        if (null == mVerifyCaptchaDialog) {
            mVerifyCaptchaDialog = new ImageVerifyDialog(this, new ImageVerifyDialog.OnVerifyListener() {
                @Override
                public void onSureClick(ImageVerifyDialog dialog, long id, String code) {
                    // An empty code keeps the dialog open and shows a toast instead of sending.
                    if (TextUtils.isEmpty(code)) {
                        RegisterActivity.this.showToast(getString(R.string.lib_login_sdk_captcha_null));
                    } else {
                        String phoneNum = phoneNumEdit.getText().toString();
                        registerPresenter.sendSmsWithImageCaptcha(phoneNum, new ImageCaptchaData(id, code));
                        mVerifyCaptchaDialog.dismiss();
                    }
                }
            });
        }
        // Any exception thrown by show is caught and ignored, so the dialog just does not appear.
        try {
            mVerifyCaptchaDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void showVerifyGtCaptchaDialog() {
        // On success the SMS is sent again for the phone number in the field at that moment, with
        // the GT result attached.
        gtVerifyView.showLoginGtCaptchaDig(this, new GtCaptchaView.GtVerifyListener() {
            @Override
            public void success(GtCaptchaData data) {
                String phoneNum = phoneNumEdit.getText().toString();
                registerPresenter.sendSmsWithGtCaptcha(phoneNum, data);
            }
        });
    }

    @Override
    public void onRegisterSuccess(String token, String userId) {
        showToast(getString(R.string.lib_login_sdk_register_was_successful));
        // successCallBackTag is set only when a callback exists; with no callback, onDestroy has
        // nothing to notify anyway.
        if (null != iRegisterCallBack) {
            iRegisterCallBack.onRegisterSuccess(token, userId);
            successCallBackTag = true;
        }
        Log.w("userId", "userId=" + userId);
        LoginSDKCore.getInstance().statistics(RegisterActivity.this, userId, null);
        // The caller gets the token under "sessionId" and the user ID under "userId", with result
        // code 4114, through its activity result.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", token);
        bundle.putString("userId", userId);
        intent.putExtras(bundle);
        RegisterActivity.this.setResult(4114, intent);
        finish();
    }

}
