/*
 * Screen for the login-protection step: the user requests a verification code, submits it, and the
 * result is handed back to the caller. onCreate reads secureToken from the launching intent,
 * builds a LoginProtectPresenterImpl with it and adds a text watcher to the code field. Clicks go
 * to the presenter, and the methods below are the view callbacks it can invoke. Loading, tips,
 * drawables and theme values are inherited from the base activity.
 */
package com.telnoren.sdk.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.hydra.doraemon.StatusBarUtilsKt;
import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.base.BaseLoginActivity;
import com.telnoren.sdk.login.presenter.LoginProtectPresenter;
import com.telnoren.sdk.login.presenter.LoginProtectPresenterImpl;
import com.telnoren.sdk.login.utils.InputCheckUtils;
import com.telnoren.sdk.login.view.ClearEditText;
import com.telnoren.sdk.login.view.VerifyCodeTextView;

public class LoginProtectActivity extends BaseLoginActivity implements LoginProtectActivityView {
    @BindView(R.id.protect_back)
    ImageView protectBack;
    @BindView(R.id.protect_title)
    TextView protectTitle;
    @BindView(R.id.title_bar)
    LinearLayout titleBar;
    @BindView(R.id.protect_verify_code_edit)
    ClearEditText protectVerifyCodeEdit;
    @BindView(R.id.protect_get_verify)
    VerifyCodeTextView protectGetVerify;
    @BindView(R.id.protect_verify_button)
    TextView protectVerifyButton;
    private LoginProtectPresenter loginProtectPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtilsKt.setStatusBarLightMode(this);
        setContentView(R.layout.lib_login_sdk_activity_login_protect);
        // Binding follows setContentView because the bindings search the decor view; views are
        // bound even when the intent checks below close the screen.
        ButterKnife.bind(this);
        if (getIntent() == null) {
            finish();
            return;
        }

        // Without extras there is no token, so the screen closes and the presenter is never
        // created; a bundle that lacks secureToken still proceeds, passing a null token.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        String secureToken = bundle.getString("secureToken");

        loginProtectPresenter = new LoginProtectPresenterImpl(this, this, secureToken);
        initView();
    }

    private void initView() {
        TextWatcher watcher = new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // After each edit the full field text is checked again with
                // InputCheckUtils.isValid, and the button is restyled to match.
                if (InputCheckUtils.isValid(protectVerifyCodeEdit.getText().toString())) {
                    changeButtonState(true);
                } else {
                    changeButtonState(false);
                }
            }
        };
        //注册TextWatcher监听EditText的变化
        protectVerifyCodeEdit.addTextChangedListener(watcher);
    }

    /**
     * Only the background changes; the button stays clickable, and onViewClicked submits the field
     * text whether or not it passed the check.
     */
    private void changeButtonState(boolean enable) {
        if (enable) {
            protectVerifyButton.setBackground(enanbleDrawable);
        } else {
            protectVerifyButton.setBackground(disableDrawable);
        }
    }

    @OnClick({R.id.protect_back, R.id.protect_get_verify, R.id.protect_verify_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.protect_back:
                finish();
                break;
            case R.id.protect_get_verify:
                // While the countdown from an earlier request is still running, a toast is shown
                // instead of a new request.
                if (!protectGetVerify.isTimerFinished()) {
                    showToast(getString(R.string.lib_login_sdk_try_later));
                } else {
                    loginProtectPresenter.sendVerifyCode();
                }
                break;
            case R.id.protect_verify_button:
                // The raw field text goes to the presenter; no trimming or validation happens
                // here.
                String verifyCode = protectVerifyCodeEdit.getText().toString();
                loginProtectPresenter.verifyCode(verifyCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        showTip(msg);
    }

    @Override
    public void showGetVerifyLoading() {
        showLoading();
    }

    @Override
    public void hideGetVerifyLoading() {
        hideLoading();
    }

    @Override
    public void showErrCodeTip(String focus, String msg) {
        showTip(focus, msg);
    }

    @Override
    public void showSureLoading() {
        showLoading();
    }

    @Override
    public void hideSureLoading() {
        hideLoading();
    }

    @Override
    public void startTimer() {
        if (protectGetVerify != null) {
            protectGetVerify.startTimer();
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
    public void onLoginSuccess(String sessionId, String userId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        bundle.putString("userId", userId);
        intent.putExtras(bundle);
        // The caller must check for result code 4210 and read sessionId and userId from the
        // extras; finish follows so the result is delivered.
        setResult(4210, intent);
        finish();
    }

    @Override
    public void initTheme() {
        protectBack.setVisibility(isShowBack ? View.VISIBLE : View.INVISIBLE);
        protectGetVerify.setPrimaryColor(primaryColor);
        // Below API 21 the button gets the disabled background when the theme is applied; from 21
        // up it keeps whatever background it had until the first edit.
        if (Build.VERSION.SDK_INT < 21) {
            protectVerifyButton.setBackground(disableDrawable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the code countdown as the screen is destroyed; the null check guards against a
        // field that was never bound.
        if (protectGetVerify != null) {
            protectGetVerify.cancelTimer();
        }
    }

}
