/*
 * Collects a phone number and a verification code and hands them to BindPhonePresenterImpl,
 * together with the bindToken from the launch extras; without a non-empty token the screen
 * finishes at once. One shared text watcher and the agreement checkbox keep the bind button's look
 * in step with the input. The BindPhoneActivityView overrides handle the timer, loading, error
 * tips, image or GT captcha prompts and bind success, and captcha answers are resent with the
 * phone number. On success both the static callback and the activity result are informed, while
 * onDestroy reports the other exit.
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
import com.telnoren.sdk.login.presenter.BindPhonePresenterImpl;
import com.telnoren.sdk.login.utils.InputCheckUtils;
import com.telnoren.sdk.login.view.GtCaptchaView;
import com.telnoren.sdk.login.view.VerifyCodeTextView;

public class BindPhoneActivity extends BaseLoginActivity implements BindPhoneActivityView {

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

    /**
     * Set by onBindSuccess only when a callback was notified, so onDestroy does not also report
     * onUnBindExit.
     */
    private boolean successCallBackTag = false;
    /**
     * Static so the caller can set it before starting the activity. The finished screen's onDestroy
     * clears it, so each launch reports exactly one of onBindSuccess or onUnBindExit.
     */
    public static IBindPhoneCallback iBindPhoneCallback = null;
    private BindPhonePresenter bindPhonePresenter;
    private GtCaptchaView gtVerifyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtilsKt.setStatusBarLightMode(this);
        setContentView(R.layout.lib_login_sdk_activity_bind_phone);
        ButterKnife.bind(this);
        // Created before the intent checks because onDestroy calls gtVerifyView.cancelUtils even
        // when onCreate finishes early.
        gtVerifyView = new GtCaptchaView(this);

        if (getIntent() == null) {
            finish();
            return;
        }

        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        String bindToken = getIntent().getExtras().getString("bindToken");

        if (TextUtils.isEmpty(bindToken)) {
            finish();
            return;
        }

        // On the early-finish paths above bindPhonePresenter stays null; only this path builds the
        // presenter and attaches the text watcher.
        bindPhonePresenter = new BindPhonePresenterImpl(this, bindToken, this);
        initView();

    }

    @Override
    public void initTheme() {

        // Below API 21 the bind button starts with the base class's disabled drawable.
        // verifyTextView takes the base primary color on every version.
        if (Build.VERSION.SDK_INT < 21) {
            bindPhoneButton.setBackground(disableDrawable);
        }

        verifyTextView.setPrimaryColor(primaryColor);
    }

    private void initView() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // One watcher serves both fields, so it rereads both texts instead of using s. The
            // code button is enabled as soon as the phone field is non-empty, while the bind
            // button needs a valid phone, a valid code and a checked box, as judged by
            // InputCheckUtils.
            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum = phoneNumEdit.getText().toString();
                String verifyCode = verifyCodeEdit.getText().toString();

                boolean isPhoneNumValid = !TextUtils.isEmpty(phoneNum);
                // 改变验证码允许操作状态
                verifyTextView.changeVerifyState(isPhoneNumValid);

                if (InputCheckUtils.isPhoneValid(phoneNum)
                        && InputCheckUtils.isVerifyCodeValid(verifyCode)
                        && agreeCheckbox.isChecked()) {
                    changeButtonState(true);
                } else {
                    changeButtonState(false);
                }
            }
        };
        phoneNumEdit.addTextChangedListener(textWatcher);
        verifyCodeEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Only swaps the background; the button stays clickable either way, and onBindViewClicked
     * checks just the checkbox before calling the presenter.
     */
    private void changeButtonState(boolean isValid) {

        if (isValid) {
            bindPhoneButton.setBackground(enanbleDrawable);
        } else {
            bindPhoneButton.setBackground(disableDrawable);
        }
    }

    @OnClick(R2.id.bind_phone_back)
    public void onBackViewClicked() {
        this.finish();
    }

    @OnClick(R2.id.bind_phone_verify_text)
    public void onVerifyViewClicked() {

        // While the countdown runs, a tap shows a wait message instead of requesting another code.
        if (!verifyTextView.isTimerFinished()) {
            showToast(getString(R.string.lib_login_sdk_try_later));
        } else {
            String phoneNum = phoneNumEdit.getText().toString();
            bindPhonePresenter.sendVerifyCode(phoneNum);
        }

    }

    @Override
    public void startTimer() {
        if (verifyTextView != null) {
            verifyTextView.startTimer();
        }
    }

    @Override
    public void showErrCodeTip(String sErrTitle, String sErrMsg) {
        showTip(sErrTitle, sErrMsg);
    }

    @Override
    public void hideNonBlockLoading() {
        hideLoading();
    }

    @Override
    public void showNonBlockLoading() {
        showLoading();
    }

    @OnClick(R2.id.bind_phone_button)
    public void onBindViewClicked() {

        if (!agreeCheckbox.isChecked()) {
            showToast(getString(R.string.lib_login_sdk_read_agreement));
        } else {
            String phoneNum = phoneNumEdit.getText().toString();
            String verifyCode = verifyCodeEdit.getText().toString();
            bindPhonePresenter.bindPhone(phoneNum, verifyCode);

        }
    }

    /**
     * The text watcher does not run on checkbox changes, so the same rule is checked here using
     * the new isChecked value, and the box's background shows its state.
     */
    @OnCheckedChanged(R2.id.agree_checkbox)
    public void onAgreeCheckChange(boolean isChecked) {
        agreeCheckbox.setBackground(isChecked ? checkedIcon : unCheckedIcon);

        String phoneNum = phoneNumEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();

        if (InputCheckUtils.isPhoneValid(phoneNum)
                && InputCheckUtils.isVerifyCodeValid(verifyCode)
                && isChecked) {
            changeButtonState(true);
        } else {
            changeButtonState(false);
        }

    }

    /**
     * Opens AgreementActivity with no extras, so it shows the first agreement URL.
     */
    @OnClick(R2.id.bind_agreement_btn)
    public void onShowAgreementViewClick() {
        startActivity(new Intent(this, AgreementActivity.class));
    }

    private ImageVerifyDialog mVerifyCaptchaDialog;

    @Override
    public void showVerifyCaptchaDialog() {
        // The dialog is built on first use and reused afterwards. An empty captcha leaves it open
        // with a toast; otherwise the code request is repeated with the captcha id and text, and
        // the dialog closes.
        if (mVerifyCaptchaDialog == null) {
            mVerifyCaptchaDialog = new ImageVerifyDialog(BindPhoneActivity.this, new ImageVerifyDialog.OnVerifyListener() {
                @Override
                public void onSureClick(ImageVerifyDialog dialog, long captchaId, String captcha) {
                    if (TextUtils.isEmpty(captcha)) {
                        showToast(BindPhoneActivity.this.getString(R.string.lib_login_sdk_captcha_null));
                        return;
                    }
                    String phoneNum = phoneNumEdit.getText().toString();
                    bindPhonePresenter.sendVerifyCode(phoneNum, new ImageCaptchaData(captchaId, captcha));
                    mVerifyCaptchaDialog.dismiss();
                }
            });
        }

        mVerifyCaptchaDialog.show();
    }

    @Override
    public void showVerifyGtCaptchaDialog() {
        // When the GT check passes, the code request is repeated with the returned captcha data.
        gtVerifyView.showLoginGtCaptchaDig(BindPhoneActivity.this, new GtCaptchaView.GtVerifyListener() {
            @Override
            public void success(GtCaptchaData data) {
                String phoneNum = phoneNumEdit.getText().toString();
                bindPhonePresenter.sendVerifyCode(phoneNum, data);
            }
        });

    }

    @Override
    public void onBindSuccess(String mobile, String sessionId, String customId) {
        showToast(getString(R.string.lib_login_sdk_bind_was_successful));

        if (iBindPhoneCallback != null) {
            iBindPhoneCallback.onBindSuccess(mobile, sessionId, customId);
            successCallBackTag = true;
        }
        // The extras are non-null here because onCreate finishes without them. "from" defaults to
        // 0 and is echoed back: a launch with from 2 returns from 2 next to the mobile, the
        // session id, and customId under "userId". The result is set before finish so the caller
        // receives it.
        Bundle bundle = getIntent().getExtras();
        int from = bundle.getInt("from", 0);

        Intent intent = new Intent();
        bundle = new Bundle();
        bundle.putString("bindPhone", mobile);
        bundle.putString("sessionId", sessionId);
        bundle.putString("userId", customId);
        bundle.putInt("from", from);
        intent.putExtras(bundle);
        setResult(4162, intent);
        finish();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the GT captcha dialog lay itself out again for the new configuration.
        gtVerifyView.changeDialogLayout();
    }

    /**
     * Routed to the base class's showTip, so presenter messages and local toasts look alike.
     */
    @Override
    public void showToast(String msg) {
        showTip(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gtVerifyView.cancelUtils();
        // Leaving without a successful bind reports onUnBindExit. Once the screen is finished, the
        // static callback is cleared either way; a recreation keeps it.
        if ((iBindPhoneCallback != null) && (!successCallBackTag) && isFinishing()) {
            iBindPhoneCallback.onUnBindExit();
        }
        if (isFinishing()) iBindPhoneCallback = null;
        // Stops the countdown so it does not keep running after the screen is gone.
        if (verifyTextView != null) {
            verifyTextView.cancelTimer();
        }
    }
}
