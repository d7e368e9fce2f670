/*
 * Runs the phone-number sign-up screen: the user enters a number, requests an SMS code, types the
 * code and a password, ticks the agreement box and submits. Text watchers enable or grey out the
 * code and submit buttons as fields fill, and the click handlers re-check the fields before
 * calling the login SDK. Requesting a code goes through obtainSMSCode, which may detour through a
 * captcha dialog and then call itself again with the captcha result. A successful request starts a
 * 60-second countdown that locks the code button. Registration sends the number, password, code
 * and stored agreement ids, and closes the screen on success.
 */
package com.alvatia.witkey.account.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.login.GtCaptcha;
import com.telnoren.platform.utils.gson.GsonManager;
import com.telnoren.platform.view.textview.span.WitkeyClickableSpan;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.RegisterResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.account.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers this screen with ARouter under this path, so other modules open it by building the
 * path string instead of referencing the class.
 */
@Route(path = "/bundle_account/regist")
public class RegisterActivity extends ZbjBaseActivity {
    /**
     * Phone number input. Its emptiness decides the code button's state, and dispatchTouchEvent
     * uses its window token to hide the keyboard.
     */
    private EditText bundle_account_activity_sign_up_username_view = null;
    private EditText bundle_account_activity_sign_up_message_code_view = null;
    private EditText bundle_account_activity_sign_up_password_view = null;
    /**
     * The label doubles as state: it reads the literal 获取验证码 when idle and "N s" during a
     * countdown, and setCodeBtnState only acts on the idle text.
     */
    private TextView bundle_account_activity_sign_up_grab_message_code = null;
    private TextView bundle_account_activity_sign_up_button = null;
    /**
     * Agreement checkbox whose tag holds a Boolean checked flag; initProtocolView sets it to false
     * and isCheckedProtocol reads it.
     */
    private ImageView bundle_account_activity_sign_up_agreement_iv;
    /**
     * Created lazily by downcount, reused for later code requests, and cleared in onDestroy.
     */
    private CountDownTimer mCountDownTimer = null;
    /**
     * A single loading overlay shared by the SMS and register calls; each callback branch of both
     * calls dismisses it.
     */
    private ZBJLoadingProgress progress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 在设置布局之前将状态栏字体改为深色，该标志位只有在Android 6.0（Api Level 23）及以上的版本才有效。
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.bundle_account_activity_sign_up);
        // Obtained before initView so the overlay exists before any click handler can call
        // showLoading.
        progress = ZBJLoadingProgress.getLoadingObject(this);
        // initView must run before initListener because the watchers use the fields it looks up.
        // It also calls initProtocolView, which sets the checkbox tag that isCheckedProtocol
        // unboxes.
        initView();
        initListener();
    }

    private void initView() {
        bundle_account_activity_sign_up_username_view = (EditText) findViewById(R.id.bundle_account_activity_sign_up_username_view);
        bundle_account_activity_sign_up_message_code_view = (EditText) findViewById(R.id.bundle_account_activity_sign_up_message_code_view);
        bundle_account_activity_sign_up_password_view = (EditText) findViewById(R.id.bundle_account_activity_sign_up_password_view);
        bundle_account_activity_sign_up_grab_message_code = (TextView) findViewById(R.id.bundle_account_activity_sign_up_grab_message_code);
        bundle_account_activity_sign_up_button = (TextView) findViewById(R.id.bundle_account_activity_sign_up_button);

        /** 获取验证码 */
        bundle_account_activity_sign_up_grab_message_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked here and the number's format is not. Whatever failure
                // message the SDK returns is shown as a toast.
                if (TextUtils.isEmpty(bundle_account_activity_sign_up_username_view.getText())) {
                    Toast.makeText(getApplicationContext(), "请填写手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // Passing null captcha data selects the plain registerSms overload.
                    obtainSMSCode(bundle_account_activity_sign_up_username_view.getText().toString(), null);
                }
            }
        });

        /** 注册按钮 */
        bundle_account_activity_sign_up_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order number, code, password, agreement, and the first one
                // that fails shows its toast and stops. The watchers never look at the code field,
                // so this is the only check of it.
                if (TextUtils.isEmpty(bundle_account_activity_sign_up_username_view.getText())) {
                    Toast.makeText(getApplicationContext(), "请填写手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(bundle_account_activity_sign_up_message_code_view.getText())) {
                    Toast.makeText(getApplicationContext(), "请填写验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(bundle_account_activity_sign_up_password_view.getText())) {
                    Toast.makeText(getApplicationContext(), "请填写密码", Toast.LENGTH_SHORT).show();
                } else if (!isCheckedProtocol()) {
                    showToast(R.string.bundle_account_confirm_protocol_declare);
                } else {
                    //数据点
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "注册"));
                    // The values are passed exactly as entered, without trimming.
                    doRegister(bundle_account_activity_sign_up_username_view.getText().toString(),
                            bundle_account_activity_sign_up_password_view.getText().toString(),
                            bundle_account_activity_sign_up_message_code_view.getText().toString());
                }
            }
        });

        /** 返回按钮 */
        findViewById(R.id.bundle_account_sign_up_navigation_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initProtocolView();
    }

    private void initProtocolView() {
        String text = getString(R.string.bundle_account_protocol_declare);
        TextView bundle_account_activity_sign_up_agreement = (TextView) findViewById(R.id.bundle_account_activity_sign_up_agreement);
        // 将协议文本设置为可点击
        ClickableSpan zbjServiceProtocolClick = new WitkeyClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Both spans open the same web-view route with a URL read from settings at click
                // time. A URL changed in settings after this screen opens is therefore still used.
                ARouter.getInstance().build("/app/bridge_web_view")
                        .withBoolean("is_have_url", true)
                        .withString("url", WitkeySettings.getZbjNetAgreementUrl())
                        .navigation();
            }
        };
        ClickableSpan zbjPrivacyDeclareClick = new WitkeyClickableSpan() {
            @Override
            public void onClick(View widget) {
                ARouter.getInstance().build("/app/bridge_web_view")
                        .withBoolean("is_have_url", true)
                        .withString("url", WitkeySettings.getPrivacyAgreementUrl())
                        .navigation();
            }
        };

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Offsets 7 and 16 are fixed character positions in the string resource. Characters 7 to
        // 15 open the service agreement, 16 to the end open the privacy agreement, and the colour
        // span covers both. An edited string with different lengths would misplace the links, and
        // one shorter than 16 characters makes setSpan throw.
        style.setSpan(zbjServiceProtocolClick, 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(zbjPrivacyDeclareClick, 16, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0077FF")), 7, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpans receive taps; without it the text would only
        // show the colour.
        bundle_account_activity_sign_up_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        bundle_account_activity_sign_up_agreement.setText(style);


        bundle_account_activity_sign_up_agreement_iv = (ImageView) findViewById(R.id.bundle_account_activity_sign_up_agreement_iv);
        bundle_account_activity_sign_up_agreement_iv.setTag(false);
        bundle_account_activity_sign_up_agreement_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag flips on each tap: false shows the selected image and stores true, and
                // true shows the unselected image and stores false.
                boolean isCheck = (boolean) bundle_account_activity_sign_up_agreement_iv.getTag();
                bundle_account_activity_sign_up_agreement_iv.setImageResource(isCheck ? R.drawable.check_boxes_unselected : R.drawable.check_boxes_select);
                bundle_account_activity_sign_up_agreement_iv.setTag(!isCheck);
            }
        });
    }

    private boolean isCheckedProtocol() {
        // The cast unboxes the Boolean tag. It relies on initProtocolView having set the tag;
        // otherwise getTag returns null and unboxing throws.
        return (boolean) bundle_account_activity_sign_up_agreement_iv.getTag();
    }

    private void initListener() {
        /** 监控 输入框 电话号码 */
        bundle_account_activity_sign_up_username_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button depends only on whether a number is present, while submit needs
                // both a number and a password. The SMS code and the agreement are checked on
                // click instead.
                setCodeBtnState(!TextUtils.isEmpty(s));
                setSubmitState(!TextUtils.isEmpty(s)
                        && !TextUtils.isEmpty(bundle_account_activity_sign_up_password_view.getText()));
            }
        });
        /**监控输入框 密码*/
        bundle_account_activity_sign_up_password_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same rule as the number watcher from the password side, so an edit
                // to either field updates the submit button.
                setSubmitState(!TextUtils.isEmpty(s)
                        && !TextUtils.isEmpty(bundle_account_activity_sign_up_username_view.getText()));
            }
        });

    }

    /**
     * 修改获取验证码的按钮状态
     */
    private void setCodeBtnState(boolean enable) {
        // Comparing against the idle label stops edits to the number from re-enabling the button
        // mid-countdown. The timer's onFinish restores the label and applies the same enable rule
        // itself.
        if (bundle_account_activity_sign_up_grab_message_code.getText().equals("获取验证码")) {
            if (enable) {
                bundle_account_activity_sign_up_grab_message_code.setTextColor(getResources().getColor(R.color.bundle_account_color_0077FF));
                bundle_account_activity_sign_up_grab_message_code.setEnabled(true);
            } else {
                bundle_account_activity_sign_up_grab_message_code.setTextColor(getResources().getColor(R.color.bundle_account_color_999999));
                bundle_account_activity_sign_up_grab_message_code.setEnabled(false);
            }
        }
    }

    /**
     * 修改注册按钮状态
     */
    private void setSubmitState(boolean enable) {
        // Only the background and the enabled flag change; the second drawable marks the disabled
        // look.
        if (enable) {
            bundle_account_activity_sign_up_button.setBackgroundResource(R.drawable.bundle_account_button_select);
        } else {
            bundle_account_activity_sign_up_button.setBackgroundResource(R.drawable.bundle_account_gradient_40_00aaff_to_40_0077ff);
        }
        bundle_account_activity_sign_up_button.setEnabled(enable);
    }

    /**
     * 在注册前进行验证码申请
     *
     * @param mobile 注册用户填写的手机号
     */
    private void obtainSMSCode(final String mobile, GtCaptchaData gtCaptchaData) {
        progress.showLoading(false);
        // One callback instance carries mobile into the captcha retry, which is why mobile is
        // final.
        SimpleHelpCallBack<BaseResponse> simpleHelpCallBack = new SimpleHelpCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Toast.makeText(getApplicationContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                downcount();
                progress.dismisLoading();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                progress.dismisLoading();
            }

            @Override
            public void onHelp(int helpCode, String helpMsg, BaseResponse baseResponse) {
                switch (helpCode) {
                    // Help code 143 shows a captcha dialog, and submitting it re-enters this
                    // method with the captcha data, which shows the loading overlay again. Any
                    // other help code only shows its message as a toast.
                    case 143:
                        // 需要极验验证，验证通过后重新申请验证码
                        new GtCaptcha().showGtCaptchaDialog(RegisterActivity.this, new GtCaptcha.GtCallback() {
                            @Override
                            public void onSubmited(GtCaptchaData captchaData) {
                                obtainSMSCode(mobile, captchaData);
                            }
                        });
                        break;
                    default:
                        Toast.makeText(getApplicationContext(), helpMsg, Toast.LENGTH_SHORT).show();
                        break;
                }
                // Dismissed right after the dialog is shown, not after it is submitted, so the
                // overlay is gone while the user solves the captcha.
                progress.dismisLoading();
            }
        };

        // The first request and the captcha retry differ only in which registerSms overload they
        // call.
        if (gtCaptchaData == null) {
            LoginSDKCore.getInstance().registerSms(mobile, simpleHelpCallBack);
        } else {
            LoginSDKCore.getInstance().registerSms(mobile, gtCaptchaData, simpleHelpCallBack);
        }
    }

    /**
     * 执行注册
     *
     * @param userName 手机号
     * @param pwd      密码
     * @param smsCode  验证码
     */
    private void doRegister(String userName, String pwd, String smsCode) {
        progress.showLoading(false);
        // Starts as an empty list, so registration still sends a list when no ids are stored.
        List<String> signAgreementList = new ArrayList<>();
        String sIds = WitkeySettings.getSignAgreementIds();
        if (!TextUtils.isEmpty(sIds)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            // Stored ids are read as a JSON array of strings; for example ["a","b"] becomes a
            // two-element list.
            signAgreementList = GsonManager.INSTANCE.getGson().fromJson(sIds, type);
        }
        LoginSDKCore.getInstance().registerAndSign(userName, pwd, smsCode, signAgreementList, new SimpleBaseCallBack<RegisterResponse>() {
            @Override
            public void onSuccess(RegisterResponse registerResponse) {
                Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                // On success the screen finishes, and onDestroy then writes the exit log and stops
                // any countdown.
                progress.dismisLoading();
                // 注册成功后关闭当前页面
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                progress.dismisLoading();
            }
        });
    }

    /**
     * 隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs on every touch anywhere in the window before normal dispatch, so tapping outside a
        // field closes the keyboard. The event is still passed on afterwards, so views receive it
        // as usual.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(bundle_account_activity_sign_up_username_view.getWindowToken(), 0);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Written on every destroy, including after a successful registration, not only when the
        // back button is used.
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // cancel stops further ticks, and the manual onFinish call then restores the idle
            // label and the button state.
            mCountDownTimer.onFinish();
            // Cleared so that a later downcount would build a fresh timer.
            mCountDownTimer = null;
        }
    }

    private void downcount() {
        // Built only once; later calls restart the same timer with start.
        if (mCountDownTimer == null) {
            // 60000 ms in total with a tick every 1000 ms gives about 60 label updates.
            mCountDownTimer = new CountDownTimer(60000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates; for example, 45300 ms left shows "45 s".
                    bundle_account_activity_sign_up_grab_message_code.setText((millisUntilFinished / 1000) + " s");
                    bundle_account_activity_sign_up_grab_message_code
                            .setTextColor(getResources().getColor(R.color.bundle_account_color_999999));
                    // Disabling again on every tick keeps the button locked for the whole
                    // countdown, even if something else enabled it.
                    bundle_account_activity_sign_up_grab_message_code.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    bundle_account_activity_sign_up_grab_message_code.setText("获取验证码");
                    // After the countdown the button again depends on whether a number is present,
                    // matching setCodeBtnState.
                    if (TextUtils.isEmpty(bundle_account_activity_sign_up_username_view.getText())) {
                        bundle_account_activity_sign_up_grab_message_code
                                .setTextColor(getResources().getColor(R.color.bundle_account_color_999999));
                        bundle_account_activity_sign_up_grab_message_code.setEnabled(false);
                    } else {
                        bundle_account_activity_sign_up_grab_message_code
                                .setTextColor(getResources().getColor(R.color.bundle_account_color_0077FF));
                        bundle_account_activity_sign_up_grab_message_code.setEnabled(true);
                    }
                }
            };
        }
        mCountDownTimer.start();
    }
}
