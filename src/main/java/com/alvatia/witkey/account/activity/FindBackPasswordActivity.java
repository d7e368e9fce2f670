/*
 * Password-recovery screen that shows the phone number passed as the "username" extra, collects an
 * SMS code, and forwards both to UpdatePasswordActivity. A 60-second CountDownTimer keeps the
 * resend link disabled with a seconds countdown; it starts when the screen opens and again after
 * each successful resend. Resending goes through LoginSDKCore.findBackPsdSms. When the SDK answers
 * with help code 1, an image captcha dialog opens and its seed and code are fed back into the same
 * request. The typed code is not checked on this screen; it travels to the next one as "verifyId".
 */
package com.alvatia.witkey.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.login.Captcha;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.ImageCaptchaData;
import com.telnoren.sdk.login.core.model.ModifyNameResponse;
import com.alvatia.witkey.account.R;

@Deprecated
public class FindBackPasswordActivity extends ZbjBaseActivity {
    /**
     * Its text enables the next button, is forwarded as "verifyId", and decides whether resend
     * re-enables when the countdown ends.
     */
    private EditText bundle_account_activity_forget_password_collect_message_code_code_view = null;
    private TextView bundle_account_activity_forget_password_collect_message_resend_view = null;
    /**
     * Its displayed text is the mobile number used for resends and passed on as "username".
     */
    private TextView bundle_account_activity_forget_password_collect_message_code_username_view = null;
    private TextView bundle_account_forget_password_next_view = null;
    private ZBJLoadingProgress progress = null;
    /**
     * 重新调用验证码的倒计时
     */
    private CountDownTimer mCountDownTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists only from API 23 (M), so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.bundle_account_activity_forget_password_collect_message_code);
        progress = ZBJLoadingProgress.getLoadingObject(this);
        initView();
        initListener();
        // Locks the resend link for a minute as soon as the screen opens, without sending any
        // request from here.
        downcount();
    }

    private void initView() {
        bundle_account_activity_forget_password_collect_message_resend_view = (TextView) findViewById(R.id.bundle_account_activity_forget_password_collect_message_resend_view);
        bundle_account_activity_forget_password_collect_message_code_code_view = (EditText) findViewById(R.id.bundle_account_activity_forget_password_collect_message_code_code_view);
        bundle_account_activity_forget_password_collect_message_code_username_view = (TextView) findViewById(R.id.bundle_account_activity_forget_password_collect_message_code_username_view);
        bundle_account_forget_password_next_view = (TextView) findViewById(R.id.bundle_account_forget_password_next_view);
        //手机号
        bundle_account_activity_forget_password_collect_message_code_username_view.setText(getIntent().getStringExtra("username"));
    }

    private void initListener() {
        //输入验证码
        bundle_account_activity_forget_password_collect_message_code_code_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the next button follows the field: non-empty text enables it, and clearing
                // the field disables it again.
                setSubmitState(!TextUtils.isEmpty(s));
            }
        });

        bundle_account_forget_password_next_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks emptiness at click time and shows a toast instead of navigating when
                // no code was typed.
                if (TextUtils.isEmpty(bundle_account_activity_forget_password_collect_message_code_code_view.getText())) {
                    Toast.makeText(getApplicationContext(), "请填写验证码", Toast.LENGTH_SHORT).show();
                } else {
                    jump2UpdatePwd();
                }
            }
        });
        bundle_account_activity_forget_password_collect_message_resend_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty code and seed -1 make obtainSMSCode take the plain branch, so a resend
                // never carries captcha data.
                obtainSMSCode(bundle_account_activity_forget_password_collect_message_code_username_view.getText().toString(), "", -1);
            }
        });
        findViewById(R.id.bundle_account_forget_password_navigation_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindBackPasswordActivity.this.finish();
            }
        });
    }

    /**
     * Starts UpdatePasswordActivity with the typed code and the shown number, then finishes so
     * back does not return to this screen.
     */
    private void jump2UpdatePwd() {
        Intent intent = new Intent(this, UpdatePasswordActivity.class);
        intent.putExtra("verifyId", bundle_account_activity_forget_password_collect_message_code_code_view.getText().toString());
        intent.putExtra("username", bundle_account_activity_forget_password_collect_message_code_username_view.getText().toString());
        startActivity(intent);
        finish();
    }

    /**
     * Colour and enabled state change together: enabled uses colour 0077FF, disabled uses 999999.
     */
    private void setSubmitState(boolean enable) {
        if (enable) {
            bundle_account_forget_password_next_view.setTextColor(getResources().getColor(R.color.bundle_account_color_0077FF));
        } else {
            bundle_account_forget_password_next_view.setTextColor(getResources().getColor(R.color.bundle_account_color_999999));
        }
        bundle_account_forget_password_next_view.setEnabled(enable);
    }

    /**
     * Chooses the overload by whether code is empty. Both onHelp branches and onFailure just toast
     * the SDK's message, and onSuccess does nothing.
     */
    private void findPwd(String mobile, String code) {
        SimpleHelpCallBack<ModifyNameResponse> simpleHelpCallBack = new SimpleHelpCallBack<ModifyNameResponse>() {
            @Override
            public void onSuccess(ModifyNameResponse baseResponse) {

            }

            @Override
            public void onHelp(int errorCode, String errorMsg, ModifyNameResponse baseResponse) {
                switch (errorCode) {
                    case 1:
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        };
        if (TextUtils.isEmpty(code)) {
            LoginSDKCore.getInstance().modifyBrandName(mobile, simpleHelpCallBack);
        } else {
            LoginSDKCore.getInstance().modifyBrandName(mobile, code, simpleHelpCallBack);
        }
    }

    /**
     * Shows a loading indicator first, and every callback branch dismisses it. Only onSuccess
     * restarts the countdown, so a failed or captcha-blocked request leaves the resend link as it
     * was.
     */
    private void obtainSMSCode(final String mobile, String code, long seed) {
        progress.showLoading(false);
        SimpleHelpCallBack<BaseResponse> simpleHelpCallBack = new SimpleHelpCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Toast.makeText(getApplicationContext(), "已发送验证码", Toast.LENGTH_SHORT).show();
                progress.dismisLoading();
                downcount();
            }

            @Override
            public void onHelp(int errorCode, String errorMsg, BaseResponse baseResponse) {
                switch (errorCode) {
                    case 1:
                        // Help code 1 opens the captcha dialog; submitting it calls this method
                        // again with the captcha's seed and code. This can repeat until the SDK
                        // returns success or another code.
                        showVerifyCode(mobile);
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        break;
                }
                progress.dismisLoading();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                progress.dismisLoading();
            }
        };
        // Falls back to the plain request when either captcha part is missing. For example, resend
        // passes ("", -1) and gets the plain call, while a captcha submit with seed 42 and code
        // "ab" builds ImageCaptchaData(42, "ab").
        if (TextUtils.isEmpty(code) || seed <= 0) {
            LoginSDKCore.getInstance().findBackPsdSms(mobile, simpleHelpCallBack);
        } else {
            ImageCaptchaData imageCaptchaData = new ImageCaptchaData(seed, code);
            LoginSDKCore.getInstance().findBackPsdSms(mobile, imageCaptchaData, simpleHelpCallBack);
        }
    }

    /**
     * Bridges the captcha dialog back into obtainSMSCode for the same mobile number.
     */
    private void showVerifyCode(final String mobile) {
        Captcha.showCaptchaDialog(this, new Captcha.Callback() {
            @Override
            public void onSubmited(long seed, String code) {
                obtainSMSCode(mobile, code, seed);
            }
        });
    }

    /**
     * 释放键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every motion event anywhere on the screen, not only for a first touch, and
        // hides the keyboard through the code field's window token before normal dispatch.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(bundle_account_activity_forget_password_collect_message_code_code_view.getWindowToken(), 0); //强制隐藏键盘
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calling onFinish by hand after cancel resets the resend link's text and state, since
        // cancel alone does not invoke onFinish. Nulling the field makes any later downcount build
        // a new timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }
    }

    /**
     * 开始重发验证码的倒计时
     */
    private void downcount() {
        // The timer is built once; later calls reuse the same instance and only call start()
        // again.
        if (mCountDownTimer == null) {
            // Runs 60 000 ms and ticks every 1 000 ms. The label uses integer division, so 45 800
            // ms left shows as "45s".
            mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    bundle_account_activity_forget_password_collect_message_resend_view
                            .setText("重新获取验证码 (" +
                                    millisUntilFinished / 1000 + "s)");
                    bundle_account_activity_forget_password_collect_message_resend_view
                            .setTextColor(getResources().getColor(R.color.bundle_account_color_999999));
                    // Keeps the link disabled on every tick, even if something enabled it during
                    // the countdown.
                    bundle_account_activity_forget_password_collect_message_resend_view.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    bundle_account_activity_forget_password_collect_message_resend_view.setText("未收到验证码？重发短信");
                    // Resend re-enables only if the code field is empty when the timer ends. The
                    // text watcher changes the next button only, so clearing the field later does
                    // not re-enable resend until another countdown finishes.
                    if (TextUtils.isEmpty(bundle_account_activity_forget_password_collect_message_code_code_view.getText())) {
                        bundle_account_activity_forget_password_collect_message_resend_view.setTextColor(getResources().getColor(R.color.bundle_account_color_0077FF));
                        bundle_account_activity_forget_password_collect_message_resend_view.setEnabled(true);
                    } else {
                        bundle_account_activity_forget_password_collect_message_resend_view.setTextColor(getResources().getColor(R.color.bundle_account_color_999999));
                        bundle_account_activity_forget_password_collect_message_resend_view.setEnabled(false);
                    }
                }
            };
        }
        mCountDownTimer.start();
    }
}
