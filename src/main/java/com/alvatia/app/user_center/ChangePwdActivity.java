/*
 * Lets the signed-in user change their password using an SMS code sent to their bound phone, then
 * signs them out. Opening the screen asks the server for a code right away; a successful reply
 * stores the code's vId and vType and starts a 60-second lockout on the resend link. A text
 * watcher enables the submit button only when the two password fields and the code field all hold
 * text. Submitting checks the input locally, sends the code, new password, vId and vType to the
 * server, and on success logs out, stops the grab-order service, clears the cached user data and
 * returns to the main screen before opening login.
 */
package com.alvatia.app.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.grab.GrabOrderService;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.VCodeResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.ChangePwdRequest;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.cache.NoticeCache;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import io.rong.imkit.RongIM;

/**
 * 修改密码activity
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private EditTextDeleteView etPwd;
    private EditTextDeleteView etAgainPwd;
    private EditText msgIdentify;
    private TextView tvIdentify;
    private TextView tvPhone;
    private ImageView back;
    private TextView next;
    /**
     * Session token read from the cached user in initData; used only to request the SMS code.
     */
    private String token;
    private UserLogic userLogic;
    private UserInfoLogic userInfoLogic;

    private String sNewPwd;  //新密码
    private String sAgainPwd; //确认新密码
    private String sCaptcha;  //验证码
    /**
     * vId and vType come from the code request's reply and are sent back with the new password.
     * vId stays 0 until a request succeeds, which next() uses to mean no code has been obtained
     * yet.
     */
    private int vId;
    private int vType;

    /**
     * Countdown length and tick interval in milliseconds: 60000 / 1000 gives a 60-second lockout
     * that updates once per second.
     */
    private final int MINUTE = 60000;
    private final int SECOND = 1000;
    /**
     * Created only after a code request succeeds, so it is null until then; onDestroy relies on
     * that.
     */
    private CountDownTimer cTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // Views and listeners must exist before initData, because initData writes to tvPhone and
        // its code request starts the countdown, which updates tvIdentify.
        initView();
        initData();
    }

    private void initView() {
        etPwd = (EditTextDeleteView) findViewById(R.id.etPwd);
        etAgainPwd = (EditTextDeleteView) findViewById(R.id.etAgainPwd);
        msgIdentify = (EditText) findViewById(R.id.msgIdentify);
        tvIdentify = (TextView) findViewById(R.id.tvIdentify);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        back = (ImageView) findViewById(com.telnoren.platform.R.id.back);
        next = (TextView) findViewById(R.id.login_bt);
        // Alpha 100 of 255 makes the button look disabled until the text watcher raises it.
        next.getBackground().setAlpha(100);

        tvIdentify.setOnClickListener(this);
        back.setOnClickListener(this);
        next.setOnClickListener(this);

        etAgainPwd.addTextChangedListener(mTextWatcher);
        etPwd.addTextChangedListener(mTextWatcher);
        msgIdentify.addTextChangedListener(mTextWatcher);

        // Default label for the resend link; onFinish sets the same text again once the lockout
        // ends.
        tvIdentify.setText(Html.fromHtml("未收到验证码？"+"<font color=\"#1B8BFF\">"+"重发短信"+"<font>"));
    }

    private void initData() {
        userLogic = new UserLogic(this);
        userInfoLogic = new UserInfoLogic(this);
        token = UserCache.getInstance().getUser().getToken();
        // The phone hint is shown only when the cached user has a mobile number; otherwise the
        // layout's default text stays.
        if(!TextUtils.isEmpty(UserCache.getInstance().getUser().getUsermobile())){
            tvPhone.setText(Html.fromHtml("短信验证码已经发送到绑定手机号：" + "<font color=\"#333333\" size=\"60\">"+StringUtils.getPhoneSecNumber(UserCache.getInstance().getUser().getUsermobile())+"</font>" + "，请输入验证码进行密码修改。"));
        }
        // Requests the code as soon as the screen opens, so the user does not have to tap resend
        // first.
        getIdentify();
    }

    public void getIdentify() {
        getTokenCode();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit in any of the three fields, so the button state always follows
            // their current contents.
            setCommitButtonStyle(veryflyCanCommitClick());
        }
    };

    private boolean veryflyCanCommitClick() {
        boolean canCommitClick = true;
        // Checks only that the fields are non-empty; length, allowed characters and matching are
        // checked later in next().
        if (TextUtils.isEmpty(etPwd.getText())|| TextUtils.isEmpty(etAgainPwd.getText())|| TextUtils.isEmpty(msgIdentify.getText())) {
            canCommitClick = false;
        }
        return canCommitClick;
    }

    private void setCommitButtonStyle(boolean canCommitClick) {
        if (canCommitClick) {
            // 250 out of 255 makes the button almost fully opaque, marking it as active.
            next.getBackground().setAlpha(250);
            next.setEnabled(true);
        } else {
            next.getBackground().setAlpha(100);
            next.setEnabled(false);
        }
    }

    private void countDown(){
        cTime = new CountDownTimer(MINUTE,SECOND) {

            //millisUntilFinished 还剩下的毫秒数
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, for example 45300 ms left shows 45. The
                // link is disabled on every tick so it cannot be tapped during the lockout.
                tvIdentify.setText("重新获取验证码（"+millisUntilFinished/ SECOND +"）");
                tvIdentify.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvIdentify.setText(Html.fromHtml("未收到验证码？"+"<font color=\"#1B8BFF\">"+"重发短信"+"<font>"));
                // Re-enables the link so the user can ask for a new code after 60 seconds.
                tvIdentify.setEnabled(true);
            }
        };
        cTime.start();
    }

    public void back() {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
        finish();
    }

    public void next() {

        sNewPwd = etPwd.getText().toString();
        sAgainPwd = etAgainPwd.getText().toString();
        sCaptcha = msgIdentify.getText().toString();

        // The checks run in order and only the first failure is shown. For example, an empty code
        // field with a valid password shows the code prompt, and a 5-character password fails the
        // 6 to 16 length check before the pattern check.
        if (vId == 0) {
            // No successful code request yet, so there is no vId to send with the change request.
            ToastUtils.show(this, "请先获取验证码", 1);
        } else if (TextUtils.isEmpty(sCaptcha)) {
            ToastUtils.show(this, "请输入验证码", 1);
        } else if (TextUtils.isEmpty(sNewPwd)) {
            ToastUtils.show(this, "请输入新密码", 1);
        } else if(!(sNewPwd.length()>=6 && sNewPwd.length()<=16)){
            ToastUtils.show(this, this.getResources().getString(R.string.regist_password_error), 1);
        } else if (!sNewPwd.matches("[A-Z,a-z,0-9]*")) {
            ToastUtils.show(this, this.getResources().getString(R.string.regist_password_error), 1);
        } else if (!sAgainPwd.equals(sNewPwd)) {
            ToastUtils.show(this, "两次密码输入不一致", 1);
        } else {
            // Reached only when every check passes; the values stored in the fields above are what
            // the request sends.
            SubTokenCapture();
        }
    }

    /**
     * 获取手机验证码
     */
    private void getTokenCode() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();

        userInfoLogic.doGetTokenVCode(token, new ZBJCallback<VCodeResponse>() {

            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                // On a non-zero result code, nothing beyond hiding the loader happens: the
                // countdown is not started, so resend stays available.
                if (responseData.getResultCode() == 0) {
                    VCodeResponse responseParams = (VCodeResponse) responseData.getResponseInnerParams();
                    // A null payload leaves vId and vType unchanged, but the toast and countdown
                    // still run.
                    if (responseParams != null) {
                        vId = responseParams.getvId();
                        vType = responseParams.getvType();
                    }
                    ToastUtils.show(ChangePwdActivity.this, "验证码已发送", 3);
                    countDown();
                }
            }
        });
    }

    /**
     * 修改密码
     */
    private void SubTokenCapture() {

        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        ChangePwdRequest request = new ChangePwdRequest();
        request.setCaptcha(sCaptcha);
        request.setNewPwd(sNewPwd);
        request.setvId(vId);
        request.setvType(vType);

        userInfoLogic.doChangePwd(request, new ZBJCallback<ZbjBaseResponse>() {

            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                // Only a successful change logs the click, shows the toast and signs the user out;
                // on failure the user stays on the form to try again.
                if (responseData.getResultCode() == 0) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "确定修改"));
                    ToastUtils.show(ChangePwdActivity.this, "修改密码成功", 2);
                    loginOut();
                }
            }
        });
    }

    private void loginOut() {

        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        // The final true argument is passed through to the logout call unchanged.
        userLogic.doLoginOut(
                new ZBJCallback<ZbjBaseResponse>() {

                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        progress.dismisLoading();
                        // The stored user key is cleared only when the server logout succeeds, but
                        // the steps after this block run whatever the result.
                        if (responseData.getResultCode() == 0) {
                            WitkeySettings.setUserkey("");
                        }
                        //停止抢单服务
                        Intent intent = new Intent(ChangePwdActivity.this, GrabOrderService.class);
                        stopService(intent);  //停止服务
                        updateLogoutUI();
                    }
                }, true);
    }

    private void updateLogoutUI() {
        Intent intentLogout = new Intent();
        // Returns to an existing main screen and closes the activities above it.
        intentLogout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentLogout.setClass(ChangePwdActivity.this, MainFragmentActivity.class);
        startActivity(intentLogout);

        // Clears the cached user, saved user info and token so that no later screen still sees the
        // old session.
        UserCache.getInstance().setUser(null);
        WitkeySettings.saveUserInfo(null);
        WitkeySettings.setUserToken("");
        // Tells order screens to reload on their next display, since the signed-in user has
        // changed.
        BaseApplication.isOrderNeedRefresh = true;
        //登出清除组队通知
        if (NoticeCache.getInstance().getNotice() != null) {
            NoticeCache.getInstance().setNotice(null);
        }
        //清除融云缓存
        RongIM.getInstance().logout();
        // Opens login, and finish() then closes this screen.
        toLogin();
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back view's id comes from the platform library's resources, not this app's, matching
        // the lookup in initView.
        if (id == com.telnoren.platform.R.id.back) {
            back();
        } else if (id == R.id.tvIdentify) {
            getIdentify();
        } else if (id == R.id.login_bt) {
            next();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // cTime is null if no code request has succeeded; the catch absorbs that case.
            // Otherwise canceling keeps the timer from updating views after the activity is
            // destroyed.
            cTime.cancel();
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
