/*
 * Resets the logged-in user's password with an SMS code sent to the mobile number in the user
 * cache. On creation it shows the masked number and requests a code at once through
 * LoginSDKCore.findBackPsdSms. When the SDK returns help code 143, it opens a captcha dialog that
 * reruns the request with the captcha data. The two password fields and the code field share one
 * watcher, which enables the submit button only when all three are non-empty. Submitting checks
 * length, allowed characters and that both passwords match, then calls findBackPsd and closes on
 * success. A 60-second timer blocks resending after each successful send, and onDestroy cancels
 * it.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.login.GtCaptcha;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.FindBackResponse;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.mine.R;

public class ChangePwdActivity extends MineBaseActivity implements View.OnClickListener {

    /**
     * The new password and its repeat; next() requires both to be equal.
     */
    private EditTextDeleteView etPwd, etAgainPwd;
    private EditText msgIdentify;
    private TextView tvPhone, tvIdentify, next;
    private UserLogic userLogic;
    private UserInfoLogic userInfoLogic;
    private String token;
    private CountDownTimer cTime;
    private final int MINUTE = 60 * 1000;
    private final int SECOND = 1000;
    private String sNewPwd;
    private String sAgainPwd;
    private String sCaptcha;
    private int vType;
    /**
     * One loading view created in onCreate and shared by obtainSMSCode and submit; loginOut
     * creates its own local one instead.
     */
    private ZBJLoadingProgress progress = null;


    public static void open(Context context) {
        Intent intent = new Intent(context, ChangePwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_change_pwd);
        // Must be created before initData, because initData calls getIdentify, which calls
        // progress.showLoading right away.
        progress = ZBJLoadingProgress.getLoadingObject(this);
        initView();
        initData();
    }

    @Override
    protected String fillTitle() {
        return "修改密码";
    }

    private void initView() {
        showBack();
        etPwd = (EditTextDeleteView) findViewById(R.id.etPwd);
        etAgainPwd = (EditTextDeleteView) findViewById(R.id.etAgainPwd);
        msgIdentify = (EditText) findViewById(R.id.msgIdentify);
        tvIdentify = (TextView) findViewById(R.id.tvIdentify);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        next = (TextView) findViewById(R.id.login_bt);
        // The button starts dimmed at alpha 100 of 255; setCommitButtonStyle later switches
        // between 100 and 250 together with the enabled state.
        next.getBackground().setAlpha(100);
        tvIdentify.setOnClickListener(this);
        next.setOnClickListener(this);
        // All three fields share one watcher, so an edit in any of them re-evaluates the button.
        etAgainPwd.addTextChangedListener(mTextWatcher);
        etPwd.addTextChangedListener(mTextWatcher);
        msgIdentify.addTextChangedListener(mTextWatcher);
        // The same markup that the countdown's onFinish restores.
        tvIdentify.setText(Html.fromHtml("未收到验证码？<font color=\"#1B8BFF\">重发短信<font>"));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        userLogic = new UserLogic(this);
        userInfoLogic = new UserInfoLogic(this);
        token = UserCache.getInstance().getToken();

        // The hint is set only when a cached mobile exists, and the number is masked through
        // StringUtils.getPhoneSecNumber.
        if (!TextUtils.isEmpty(UserCache.getInstance().getUser().getUsermobile())) {
            tvPhone.setText(Html.fromHtml("短信验证码已经发送到绑定手机号：" +
                    "<font color=\"#333333\" size=\"60\">" + StringUtils.getPhoneSecNumber(UserCache.getInstance().getUser().getUsermobile()) + "</font>" +
                    "，请输入验证码进行密码修改。"));
        }
        // The code is requested as soon as the screen opens, with no tap needed.
        getIdentify();
    }

    /**
     * 获取验证码
     */
    public void getIdentify() {
        // Always uses the cached mobile, and null captcha data, so the first attempt takes the
        // plain findBackPsdSms call.
        obtainSMSCode(UserCache.getInstance().getUser().getUsermobile(), null);
    }

    /**
     * 提交获取验证码
     *
     * @param mobile         手机号
     * @param gtCaptchaData 极验证实体
     */
    private void obtainSMSCode(final String mobile, final GtCaptchaData gtCaptchaData) {
        // Each of the three callbacks below dismisses this loading view.
        progress.showLoading(false);
        SimpleHelpCallBack<BaseResponse> simpleHelpCallBack = new SimpleHelpCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                Toast.makeText(ChangePwdActivity.this.getApplicationContext(), "已发送验证码", Toast.LENGTH_SHORT).show();
                // The countdown starts only after a successful send, so the resend link is blocked
                // only once a code has gone out.
                countDown();
                progress.dismisLoading();
            }

            @Override
            public void onHelp(int helpCode, String msg, BaseResponse baseResponse) {
                switch (helpCode) {
                    case 143://需要进行极验证
                        // Submitting the dialog calls obtainSMSCode again with the captcha data,
                        // which takes the overload branch below. The toast and dismiss after the
                        // switch still run first, for every help code.
                        new GtCaptcha().showGtCaptchaDialog(ChangePwdActivity.this, new GtCaptcha.GtCallback() {
                            @Override
                            public void onSubmited(GtCaptchaData gtCaptchaData) {
                                obtainSMSCode(mobile,gtCaptchaData);
                            }
                        });
                        break;
                }

                Toast.makeText(ChangePwdActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                progress.dismisLoading();
            }

            @Override
            public void onFailure(int i, String msg) {
                Toast.makeText(ChangePwdActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                progress.dismisLoading();
            }
        };
        // A null value selects the overload without captcha data; any non-null value passes the
        // data along.
        if (gtCaptchaData == null){
            LoginSDKCore.getInstance().findBackPsdSms(mobile,simpleHelpCallBack);
        } else {
            LoginSDKCore.getInstance().findBackPsdSms(mobile,gtCaptchaData,simpleHelpCallBack);
        }
    }

    /**
     * 输入文字监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setCommitButtonStyle(veryflyCanCommitClick());
        }
    };

    /**
     * 检查输入框是否为空
     */
    private boolean veryflyCanCommitClick() {
        // TextUtils.isEmpty treats null and zero length as empty; this only tests that the fields
        // are filled, not the password rules.
        return !TextUtils.isEmpty(etPwd.getText()) && !TextUtils.isEmpty(etAgainPwd.getText()) && !TextUtils.isEmpty(msgIdentify.getText());


    }

    /**
     * @param isOk 提交按钮样式
     */
    private void setCommitButtonStyle(boolean isOk) {
        if (isOk) {
            next.getBackground().setAlpha(250);
            next.setEnabled(true);
        } else {
            next.getBackground().setAlpha(100);
            next.setEnabled(false);
        }
    }

    /**
     * 倒计时
     */
    private void countDown() {
        // For example, 30500 ms remaining shows "重新获取验证码（30）". Disabling the view on every tick
        // stops taps from sending another code during the countdown.
        cTime = new CountDownTimer(MINUTE, SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvIdentify.setText("重新获取验证码（" + millisUntilFinished / SECOND + "）");
                tvIdentify.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvIdentify.setText(Html.fromHtml("未收到验证码？<font color=\"#1B8BFF\">重发短信<font>"));
                tvIdentify.setEnabled(true);
            }
        };
        cTime.start();
    }

    /**
     * 返回
     */
    public void back() {
        finish();
    }


    /**
     *  检查输入是否符合密码规则
     */
    public void next() {
        // Checks run in order: code, new password present, length 6 to 16, letters and digits
        // only, then match. "abc12" fails on length; "abc_123" fails the pattern with the same
        // message.
        sNewPwd = etPwd.getText().toString();
        sAgainPwd = etAgainPwd.getText().toString();
        sCaptcha = msgIdentify.getText().toString();
        if (TextUtils.isEmpty(sCaptcha)) {
            ToastUtils.show(this, "请输入验证码");
        } else if (TextUtils.isEmpty(sNewPwd)) {
            ToastUtils.show(this, "请输入新密码");
        } else if (sNewPwd.length() < 6 || sNewPwd.length() > 16) {
            ToastUtils.show(this, "请输入6~16位字母或数字的密码");
        } else if (!sNewPwd.matches("[A-Za-z0-9]*")) {
            ToastUtils.show(this, "请输入6~16位字母或数字的密码");
        } else if (!sAgainPwd.equals(sNewPwd)) {
            ToastUtils.show(this, "两次密码输入不一致");
        } else {
            // The account name is the cached mobile, not a value typed on this screen.
            submit(UserCache.getInstance().getUser().getUsermobile(), sNewPwd, sCaptcha);
        }
    }

    /**
     * 密码重置
     *
     * @param username 手机号
     * @param password 新密码
     * @param code     验证码
     */
    private void submit(String username, String password, String code) {
        progress.showLoading(false);
        // The SDK takes username, code, password in that order, which differs from submit's own
        // parameter order.
        LoginSDKCore.getInstance().findBackPsd(username, code, password, new SimpleBaseCallBack<FindBackResponse>() {
            @Override
            public void onSuccess(FindBackResponse findBackResponse) {
                Toast.makeText(ChangePwdActivity.this.getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
                progress.dismisLoading();
                ChangePwdActivity.this.finish();
            }

            @Override
            public void onFailure(int i, String msg) {
                Toast.makeText(ChangePwdActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                progress.dismisLoading();
            }
        });
    }

    /**
     * The stored user key is cleared only on result code 0, but updateLogoutUI runs in either
     * case.
     */
    private void loginOut() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress
                .getLoadingObject(this);
        progress.showLoading();
        userLogic.doLoginOut(
                new ZBJCallback<ZbjBaseResponse>() {

                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        progress.dismisLoading();
                        if (responseData.getResultCode() == 0) {
                            WitkeySettings.setUserkey("");
                        }
                        updateLogoutUI();
                    }
                }, true);
    }

    private void updateLogoutUI() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvIdentify) {
            getIdentify();
        } else if (v.getId() == R.id.login_bt) {
            // The click is logged before validation, so every tap is recorded even when a check in
            // next() fails.
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "修改密码"));
            next();
        }
    }

    @Override
    protected void onDestroy() {
        // cTime stays null until a code has been sent successfully; the catch absorbs the
        // resulting exception so super.onDestroy still runs.
        try {
            cTime.cancel();
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
