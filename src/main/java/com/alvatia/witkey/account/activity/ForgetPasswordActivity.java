/*
 * Drives the forgot-password screen: the user enters a phone number, requests an SMS code, types
 * the code and a new password twice, and submits the reset through LoginSDKCore. Text watchers on
 * the four inputs enable or disable the code and submit buttons. obtainSMSCode may loop back
 * through a GtCaptcha dialog before the code is sent, and a success starts a 60-second countdown
 * that relabels and locks the code button. Submission first passes check(), then calls
 * findBackPsd, and the activity closes on success. The shared progress dialog is shown before each
 * SDK call and dismissed in every callback branch.
 */
package com.alvatia.witkey.account.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.login.GtCaptcha;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.FindBackResponse;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.account.R;

/**
 * Views are bound in initView before initListener runs, because every listener reads these fields
 * and would otherwise hit null references.
 */
public class ForgetPasswordActivity extends ZbjBaseActivity {

    /**
     * Serves both as the idle label of the code button and as a state flag: setCodeBtnState
     * compares the button text to this value to tell "idle" from "counting down".
     */
    private final String CODE_MESSAGE = "获取验证码";

    /**
     * The username field holds the mobile number; it is passed unchanged as mobile to
     * obtainSMSCode and as username to submit.
     */
    private EditText bundle_account_activity_forget_password_collect_password_username_view = null;
    private EditText bundle_account_activity_forget_password_collect_password_code_view = null;
    private TextView bundle_account_activity_forget_password_collect_password_obtain_code = null;
    private EditTextDeleteView bundle_account_activity_forget_password_collect_password_password_view = null;
    private EditTextDeleteView bundle_account_activity_forget_password_collect_password_reset_password_view = null;

    /**
     * Starts disabled only if the layout says so; the watchers first touch its state when some
     * watched text changes.
     */
    private TextView bundle_account_activity_forget_password_collect_password_sure_button = null;

    private TextView bundle_account_activity_forget_password_collect_password_tips = null;

    /**
     * A single loading dialog shared by submit and obtainSMSCode, so each callback path must
     * dismiss it or the dialog stays up.
     */
    private ZBJLoadingProgress progress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar icons need this flag, which exists only from API 23 (M) on, hence the
        // version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.bundle_account_activity_forget_password_collect_phone2);
        // Created before initListener so that no click can reach progress while it is still null.
        progress = ZBJLoadingProgress.getLoadingObject(ForgetPasswordActivity.this);
        initView();
        initListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        bundle_account_activity_forget_password_collect_password_username_view = (EditText) findViewById(R.id.bundle_account_activity_forget_password_collect_password_username_view);
        bundle_account_activity_forget_password_collect_password_code_view = (EditText) findViewById(R.id.bundle_account_activity_forget_password_collect_password_code_view);
        bundle_account_activity_forget_password_collect_password_obtain_code = (TextView) findViewById(R.id.bundle_account_activity_forget_password_collect_password_obtain_code);
        bundle_account_activity_forget_password_collect_password_password_view = (EditTextDeleteView) findViewById(R.id.bundle_account_activity_forget_password_collect_password_password_view);
        bundle_account_activity_forget_password_collect_password_reset_password_view = (EditTextDeleteView) findViewById(R.id.bundle_account_activity_forget_password_collect_password_reset_password_view);
        bundle_account_activity_forget_password_collect_password_sure_button = (TextView) findViewById(R.id.bundle_account_activity_forget_password_collect_password_sure_button);
        bundle_account_activity_forget_password_collect_password_tips = (TextView) findViewById(R.id.bundle_account_activity_forget_password_collect_password_tips);
        // Html.fromHtml renders the font tag so that part of the tip shows in colour; the whole
        // tip is also clickable (see the dialer listener below).
        bundle_account_activity_forget_password_collect_password_tips
                .setText(Html
                        .fromHtml("* 目前只支持手机验证码取回密码，如未绑定手机，请致电<font color='#0088ff'>023-55501234</font>，或官网寻求帮助。"));
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // Shared by all four inputs, so a change in any field rechecks the whole form.
        TextWatcher submitWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
                // Gates on non-empty text only; length and matching of the passwords are checked
                // later in check() when the button is clicked. Example: username, code and first
                // password filled but confirmation empty gives false, so submit stays disabled.
                boolean isEnable = !TextUtils.isEmpty(bundle_account_activity_forget_password_collect_password_username_view
                        .getText())
                        && !TextUtils.isEmpty(bundle_account_activity_forget_password_collect_password_code_view
                        .getText())
                        && !TextUtils
                        .isEmpty(bundle_account_activity_forget_password_collect_password_password_view
                                .getText())
                        && !TextUtils
                        .isEmpty(bundle_account_activity_forget_password_collect_password_reset_password_view
                                .getText());
                setSubmitState(isEnable);
            }
        };

        // Attached only to the username field, since the code button depends on the phone number
        // alone.
        TextWatcher codeButtonWatcher = new TextWatcher() {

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
                // Passes only emptiness; setCodeBtnState ignores the value while a countdown label
                // is shown.
                boolean isEnable = !TextUtils.isEmpty(bundle_account_activity_forget_password_collect_password_username_view
                        .getText());
                setCodeBtnState(isEnable);
            }
        };

        bundle_account_activity_forget_password_collect_password_username_view
                .addTextChangedListener(submitWatcher);

        // Both watchers sit on the username field, so one keystroke there updates both buttons.
        bundle_account_activity_forget_password_collect_password_username_view
                .addTextChangedListener(codeButtonWatcher);

        bundle_account_activity_forget_password_collect_password_code_view
                .addTextChangedListener(submitWatcher);

        bundle_account_activity_forget_password_collect_password_password_view
                .addTextChangedListener(submitWatcher);

        bundle_account_activity_forget_password_collect_password_reset_password_view
                .addTextChangedListener(submitWatcher);

        // Passing null captcha data makes obtainSMSCode use the plain SMS request first; captcha
        // data is supplied only on the retry from the GtCaptcha dialog.
        bundle_account_activity_forget_password_collect_password_obtain_code
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        obtainSMSCode(
                                bundle_account_activity_forget_password_collect_password_username_view
                                        .getText()
                                        .toString(), null);
                    }
                });

        bundle_account_activity_forget_password_collect_password_sure_button
                .setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // check() shows its own toast on failure, so nothing else is done here
                        // when it returns false.
                        if (check()) {
                            // Arguments follow submit's order of username, password, code; submit
                            // reorders them for findBackPsd.
                            submit(bundle_account_activity_forget_password_collect_password_username_view
                                            .getText().toString(),
                                    bundle_account_activity_forget_password_collect_password_password_view
                                            .getText().toString(),
                                    bundle_account_activity_forget_password_collect_password_code_view
                                            .getText().toString());
                        }
                    }
                });

        // ACTION_DIAL opens the dialer prefilled with the number and does not place the call
        // itself.
        bundle_account_activity_forget_password_collect_password_tips
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent callIntent = new Intent();
                        callIntent.setAction(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:02355501234"));
                        startActivity(callIntent);
                    }
                });

        // Closing here also reaches onDestroy, which logs the back click and stops any running
        // countdown.
        findViewById(R.id.bundle_account_forget_password_navigation_view)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    /**
     * 获取验证码按钮状态
     */
    private void setCodeBtnState(boolean isEnable) {
        // While the countdown runs the label reads "N s", not CODE_MESSAGE, so typing in the
        // username field cannot re-enable the button mid-countdown; onFinish restores the label
        // and redoes this enable logic itself.
        if (bundle_account_activity_forget_password_collect_password_obtain_code
                .getText().equals(CODE_MESSAGE)) {
            if (isEnable) {
                bundle_account_activity_forget_password_collect_password_obtain_code
                        .setTextColor(getResources().getColor(
                                R.color.bundle_account_color_0077FF));
                bundle_account_activity_forget_password_collect_password_obtain_code
                        .setEnabled(true);
            } else {
                bundle_account_activity_forget_password_collect_password_obtain_code
                        .setTextColor(getResources().getColor(
                                R.color.bundle_account_color_999999));
                bundle_account_activity_forget_password_collect_password_obtain_code
                        .setEnabled(false);
            }
        }
    }

    /**
     * 提交按钮状态
     */
    private void setSubmitState(boolean isEnable) {
        // Only the background drawable differs between the two states; the click lock comes from
        // setEnabled below.
        if (isEnable) {
            bundle_account_activity_forget_password_collect_password_sure_button
                    .setBackgroundResource(R.drawable.bundle_account_button_select);
        } else {
            bundle_account_activity_forget_password_collect_password_sure_button
                    .setBackgroundResource(R.drawable.bundle_account_gradient_40_00aaff_to_40_0077ff);
        }
        // Disabling the button stops onClick, so check() and submit are reached only when all four
        // fields are non-empty.
        bundle_account_activity_forget_password_collect_password_sure_button
                .setEnabled(isEnable);
    }

    /**
     * 校验设置的密码是否有效
     */
    private boolean check() {

        String newPassword = bundle_account_activity_forget_password_collect_password_password_view
                .getText().toString();
        String newPasswordAgain = bundle_account_activity_forget_password_collect_password_reset_password_view
                .getText().toString();
        boolean result = false;
        // A new password shorter than 6 chars fails here, e.g. "abc12" with length 5; the same
        // toast covers an empty field.
        if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
            Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT)
                    .show();
        } else if (TextUtils.isEmpty(newPasswordAgain)
                || newPasswordAgain.length() < 6) {
            Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT)
                    .show();
        } else if (!newPasswordAgain.equals(newPassword)) {
            // Reached only when both entries are at least 6 chars, so the only failure left is a
            // mismatch, e.g. "abcdef" against "abcdeg".
            Toast.makeText(this, "两次输入的密码不一样",
                    Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }


    /**
     * 提交
     */
    private void submit(String username, String pwd, String code) {
        // The loading dialog covers the network call and is dismissed in both onSuccess and
        // onFailure.
        progress.showLoading(false);
        // The SDK takes the code before the password, the reverse of submit's own parameter order.
        LoginSDKCore.getInstance().findBackPsd(username, code, pwd, new SimpleBaseCallBack<FindBackResponse>() {
            @Override
            public void onSuccess(FindBackResponse findBackResponse) {
                // The application context is used for the toast because finish() follows right
                // after and the activity is going away.
                Toast.makeText(ForgetPasswordActivity.this.getApplicationContext(),
                        "设置密码成功", Toast.LENGTH_SHORT).show();
                progress.dismisLoading();
                finish();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure the screen stays open with its inputs kept, so the user can correct
                // and resubmit.
                Toast.makeText(ForgetPasswordActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                progress.dismisLoading();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void obtainSMSCode(final String mobile, GtCaptchaData gtCaptchaData) {
        // Shown again on the captcha retry, since each call to obtainSMSCode builds a new callback
        // that dismisses it.
        progress.showLoading(false);
        SimpleHelpCallBack<BaseResponse> simpleHelpCallBack = new SimpleHelpCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Toast.makeText(ForgetPasswordActivity.this.getApplicationContext(),
                        "已发送验证码", Toast.LENGTH_SHORT).show();
                // The countdown starts only once the server accepts the send, so a failed request
                // leaves the button usable.
                downcount();
                progress.dismisLoading();
            }

            @Override
            public void onHelp(int errorCode, String message, BaseResponse baseResponse) {
                // Code 143 opens the GtCaptcha dialog; its result feeds a recursive obtainSMSCode
                // call that takes the captcha branch below. Other help codes just show the server
                // message.
                switch (errorCode) {
                    // 需要极验验证
                    case 143:
                        new GtCaptcha().showGtCaptchaDialog(ForgetPasswordActivity.this
                                , new GtCaptcha.GtCallback() {
                            @Override
                            public void onSubmited(GtCaptchaData gtCaptchaData) {
                                // Uses the mobile captured when the first request was made, not
                                // the current field text, which is why mobile is final.
                                obtainSMSCode(mobile, gtCaptchaData);
                            }
                        });
                        break;
                    default:
                        Toast.makeText(ForgetPasswordActivity.this.getApplicationContext(),
                                message, Toast.LENGTH_SHORT).show();
                        break;
                }
                // Dismissed for every help code, including 143; the recursive call shows the
                // dialog again when the captcha is submitted.
                progress.dismisLoading();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                Toast.makeText(ForgetPasswordActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                progress.dismisLoading();
            }
        };

        //获取验证码
        if (gtCaptchaData == null) {
            // The two-argument overload is for the first attempt; the overload taking
            // GtCaptchaData is for the retry after the captcha.
            LoginSDKCore.getInstance().findBackPsdSms(mobile, simpleHelpCallBack);
        } else {
            LoginSDKCore.getInstance().findBackPsdSms(mobile, gtCaptchaData, simpleHelpCallBack);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch anywhere on the screen, hiding the keyboard before normal dispatch;
        // any view's window token serves, as all share this window.
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                bundle_account_activity_forget_password_collect_password_obtain_code
                        .getWindowToken(), 0);
        // The touch is still passed on, so taps keep reaching their views after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Logs the back-click event on every destroy, whatever closed the screen.
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
        super.onDestroy();
        // Cancel stops further ticks; the explicit onFinish then resets the button label, and
        // clearing the field lets downcount build a fresh timer if it runs again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }
    }

    /**
     * 定时器
     */
    private CountDownTimer mCountDownTimer = null;

    /**
     * Creates the 60-second timer once and reuses it; calling start() on a running timer restarts
     * it from 60 seconds.
     */
    private void downcount() {
        if (mCountDownTimer == null) {

            // Sixty seconds in total, ticking once a second.
            mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
                public void onTick(long millisUntilFinished) {

                    // Integer division turns milliseconds into whole seconds, e.g. 42350 ms shows
                    // "42 s".
                    bundle_account_activity_forget_password_collect_password_obtain_code
                            .setText(millisUntilFinished / 1000 + " s");

                    // Recolour and disable on every tick, so the button stays locked even if
                    // something re-enabled it in between.
                    bundle_account_activity_forget_password_collect_password_obtain_code
                            .setTextColor(getResources().getColor(
                                    R.color.bundle_account_color_999999));

                    bundle_account_activity_forget_password_collect_password_obtain_code
                            .setEnabled(false);
                }

                // Sets CODE_MESSAGE first so that later setCodeBtnState calls work again, then
                // repeats their enable rule against the current username text.
                public void onFinish() {
                    bundle_account_activity_forget_password_collect_password_obtain_code
                            .setText(CODE_MESSAGE);
                    if (TextUtils
                            .isEmpty(bundle_account_activity_forget_password_collect_password_username_view
                                    .getText())) {
                        bundle_account_activity_forget_password_collect_password_obtain_code
                                .setTextColor(getResources().getColor(
                                        R.color.bundle_account_color_999999));
                        bundle_account_activity_forget_password_collect_password_obtain_code
                                .setEnabled(false);
                    } else {
                        bundle_account_activity_forget_password_collect_password_obtain_code
                                .setTextColor(getResources().getColor(
                                        R.color.bundle_account_color_0077FF));
                        bundle_account_activity_forget_password_collect_password_obtain_code
                                .setEnabled(true);
                    }
                }
            };
        }
        // Runs on both the new and the reused timer, so each successful send locks the button for
        // a full 60 seconds.
        mCountDownTimer.start();
    }

}
