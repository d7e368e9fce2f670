/*
 * Drives the SDK's login screen with three routes: SMS-code login, username/password login (one
 * per tab) and social login through ShareSDK. Button handlers read the text fields and hand them
 * to a LoginPresenter2. The presenter answers through the LoginActivityView methods: it can show
 * captcha dialogs, start the SMS countdown, open phone binding or report success. For social
 * login, a click stores currentLoginType and runs updateThread, which clears cookies and the
 * cached account and dispatches to an authorize method; ShareSDK's onComplete fills socialUserInfo
 * and posts message 10, which forwards the token and openId to the presenter. Sub-screens return
 * through onActivityResult, and the outcome reaches the host through the static iLoginCallback.
 */
package com.telnoren.sdk.login.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.hydra.doraemon.StatusBarUtilsKt;
import com.mob.tools.utils.UIHandler;
import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.R2;
import com.telnoren.sdk.login.base.BaseLoginActivity;
import com.telnoren.sdk.login.check.ActivityLoginCheck;
import com.telnoren.sdk.login.callbacks.ILoginCallback;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.LoginSDKUtils;
import com.telnoren.sdk.login.core.intercepter.ActionUnit;
import com.telnoren.sdk.login.core.intercepter.SimpleCall;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.ImageCaptchaData;
import com.telnoren.sdk.login.core.model.PsdLoginResponse;
import com.telnoren.sdk.login.social.SocialUserInfo;
import com.telnoren.sdk.login.dialog.ImageVerifyDialog;
import com.telnoren.sdk.login.dialog.LoginProjectDialog;
import com.telnoren.sdk.login.presenter.LoginPresenter;
import com.telnoren.sdk.login.presenter.LoginPresenter2;
import com.telnoren.sdk.login.utils.InputCheckUtils;
import com.telnoren.sdk.login.view.GtCaptchaView;
import com.telnoren.sdk.login.view.VerifyCodeTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements Handler.Callback so UIHandler status messages 1 to 5 land in handleMessage,
 * PlatformActionListener to receive ShareSDK user-info results, and LoginActivityView so the
 * presenter can drive the screen.
 */
public class LoginActivity extends BaseLoginActivity implements Handler.Callback,
        PlatformActionListener, LoginActivityView {

    /**
     * The Butterknife fields stay null until ButterKnife.bind runs in onCreate, so nothing may
     * touch them earlier.
     */
    @BindView(R2.id.phone_num_edit)
    EditText phoneNumEdit;
    @BindView(R2.id.verify_code_edit)
    EditText verifyCodeEdit;
    @BindView(R2.id.verify_text_view)
    VerifyCodeTextView verifyTextView;
    @BindView(R2.id.fast_login_button)
    View fastLoginButton;

    @BindView(R2.id.user_name_edit)
    EditText userNameEdit;
    @BindView(R2.id.password_edit)
    EditText passwordEdit;
    @BindView(R2.id.psd_login_button)
    View psdLoginButton;
    @BindView(R2.id.change_psd_view)
    View changePsdView;
    @BindView(R2.id.password_show_btn)
    ImageView passwordShowBtn;

    @BindView(R2.id.fast_login_view)
    View fastLoginView;
    @BindView(R2.id.psd_login_view)
    View psdLoginView;

    @BindView(R2.id.logo_back_view)
    ImageView loginBack;

    /**
     * Tab 0 is SMS login and tab 1 is password login; the selection listener in initMainView
     * depends on this order.
     */
    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R2.id.agreement_view)
    AgreementView agreementView;
    /**
     * Its visibility decides whether the agreement checkbox must be ticked before SMS login (see
     * isNeedAgreement).
     */
    @BindView(R2.id.agreement_root_view)
    LinearLayout agreementRootView;
    @BindView(R2.id.agreement_check_view)
    CheckBox agreementCheckView;

    /**
     * Both image-captcha dialogs are built on first use and then reused.
     */
    private ImageVerifyDialog mLoginCaptchaDialog;
    private ImageVerifyDialog mVerifyCaptchaDialog;

    /**
     * Separate views for the SMS-code captcha and the password-login captcha; both are created in
     * onCreate and released in onDestroy.
     */
    private GtCaptchaView gtVerifyView;
    private GtCaptchaView gtLoginView;

    /**
     * Static, so it outlives any single instance; it is cleared in onDestroy only when the
     * activity is really finishing.
     */
    public static ILoginCallback iLoginCallback;
    /**
     * Set once a success has been delivered, so that onDestroy does not also report onUnLoginExit.
     */
    private boolean successCallBackTag = false;
    private Boolean showPsdFlag = false;
    /**
     * Taken from the "isfromthree" extra of a result with code 10; when true, the authorize
     * methods drop a still-valid cached login instead of reusing its user id.
     */
    private boolean isFrom = false;

    private LoginPresenter loginPresenter;
    private SocialUserInfo socialUserInfo;
    /**
     * 1 is Weibo, 2 is QQ and 3 is WeChat; 0 means none chosen yet. The value is also used as the
     * handler message code and passed to loginWithThirdParty.
     */
    private int currentLoginType = 0;
    /**
     * Filled only when a platform still holds a valid cached authorization; onComplete posts
     * message 5 when it is empty.
     */
    private String userId;

    /**
     * Reads a still-valid cached QQ login and posts message 1 when it has a user id, or removes it
     * when isFrom is set. Either way it then calls showUser(null), whose result comes back through
     * onComplete, onError or onCancel.
     */
    private void authorizeQQ() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (qq != null) {
            if (!isFrom) {
                if (qq.isAuthValid()) {
                    userId = qq.getDb().getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        UIHandler.sendEmptyMessage(1, LoginActivity.this);
                    }
                }
            } else {
                if (qq.isAuthValid()) {
                    qq.removeAccount(true);
                }
            }
            qq.setPlatformActionListener(LoginActivity.this);
            qq.showUser(null);
        }
    }

    /**
     * Same flow as authorizeQQ for Weibo: reuse or remove the cached login depending on isFrom,
     * then request the user's info.
     */
    private void authorizeSinaWeibo() {
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (!isFrom) {
            if (sina != null && sina.isAuthValid()) {
                userId = sina.getDb().getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    UIHandler.sendEmptyMessage(1, LoginActivity.this);
                }
            }
        } else if (sina.isAuthValid()) {
            sina.removeAccount(true);
        }
        if (sina != null) {
            sina.setPlatformActionListener(LoginActivity.this);
            sina.showUser(null);
        }
    }

    /**
     * WeChat counterpart of authorizeQQ; its result also arrives in onComplete, which maps WeChat
     * fields into socialUserInfo.
     */
    private void authorizeWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!isFrom) {
            if (wechat.isAuthValid()) {
                userId = wechat.getDb().getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    UIHandler.sendEmptyMessage(1, LoginActivity.this);
                }
            }
        } else {
            if (wechat.isAuthValid()) {
                wechat.removeAccount(true);
            }
        }
        wechat.setPlatformActionListener(LoginActivity.this);
        wechat.showUser(null);

    }

    /**
     * Builds the two tabs, wires the watchers that enable the buttons, and prefills the fields
     * from the last user name; it needs the views bound first.
     */
    private void initMainView() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.lib_login_sdk_fast_login_with_verify));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.lib_login_sdk_password_login));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        fastLoginView.setVisibility(View.VISIBLE);
                        psdLoginView.setVisibility(View.GONE);
                        break;
                    case 1:
                        // Switching to password login copies the phone number into the user name
                        // field, but only when that field is still empty.
                        if (TextUtils.isEmpty(userNameEdit.getText())
                                && !TextUtils.isEmpty(phoneNumEdit.getText())) {
                            userNameEdit.setText(phoneNumEdit.getText());
                        }
                        fastLoginView.setVisibility(View.GONE);
                        psdLoginView.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // One watcher serves both the phone and code fields, so an edit to either one re-checks
        // the fast-login button.
        TextWatcher phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum = phoneNumEdit.getText().toString();
                String code = verifyCodeEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    verifyTextView.changeVerifyState(false);
                    // Writing to userNameEdit here also fires passwordTextWatcher, so the password
                    // button state follows the phone field as well.
                    userNameEdit.setText("");
                } else {
                    verifyTextView.changeVerifyState(true);
                    userNameEdit.setText(phoneNum);
                }

                // The button only looks enabled when both the phone number and the code pass
                // InputCheckUtils; clicks are not blocked by this.
                if (InputCheckUtils.isPhoneNum(phoneNum) && InputCheckUtils.isVerifyCode(code)) {
                    fastLoginButton.setBackground(enanbleDrawable);
                } else {
                    fastLoginButton.setBackground(disableDrawable);
                }
            }
        };
        phoneNumEdit.addTextChangedListener(phoneTextWatcher);
        verifyCodeEdit.addTextChangedListener(phoneTextWatcher);

        TextWatcher passwordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String loginName = userNameEdit.getText().toString();
                String password = passwordEdit.getText().toString();

                // The password button looks enabled when both fields are non-empty; no format
                // check is applied.
                if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(password)) {
                    psdLoginButton.setBackground(disableDrawable);
                } else {
                    psdLoginButton.setBackground(enanbleDrawable);
                }
            }
        };
        userNameEdit.addTextChangedListener(passwordTextWatcher);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        // The watchers are already attached, so these setText calls also update the button
        // backgrounds.
        String lastLoginName = LoginSDKUtils.getLastUserName();
        if (!TextUtils.isEmpty(lastLoginName)) {
            userNameEdit.setText(lastLoginName);
            passwordEdit.setFocusable(true);
            passwordEdit.setFocusableInTouchMode(true);
            passwordEdit.requestFocus();
            passwordEdit.requestFocusFromTouch();
        }

        // When the last name is a phone number it also fills the phone field and moves focus to
        // the code field, overriding the password focus set just above.
        if (InputCheckUtils.isPhoneNum(lastLoginName)) {
            phoneNumEdit.setText(lastLoginName);
            verifyCodeEdit.setFocusable(true);
            verifyCodeEdit.setFocusableInTouchMode(true);
            verifyCodeEdit.requestFocus();
            verifyCodeEdit.requestFocusFromTouch();
        }
        agreementView.bingContent(true);
    }

    /**
     * True only when the agreement row is shown and its box is unticked.
     */
    private boolean isNeedAgreement() {
        return agreementRootView.getVisibility() == View.VISIBLE && !agreementCheckView.isChecked();
    }

    /**
     * Request code 4161 pairs with result 4162 in onActivityResult, which completes the login with
     * the returned session.
     */
    @Override
    public void bindPhone(int loginType, String bindToken) {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bindToken", bindToken);
        bundle.putInt("from", loginType);
        intent.putExtras(bundle);
        startActivityForResult(intent, 4161);
    }

    /**
     * Uses the same 4161 request code as bindPhone, so both binding screens finish through the
     * same branch of onActivityResult.
     */
    @Override
    public void bindPhoneForMust(int loginType, String bindToken) {
        Intent intent = new Intent(this, BindPhoneMustActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bindToken", bindToken);
        bundle.putInt("from", loginType);
        intent.putExtras(bundle);
        startActivityForResult(intent, 4161);
    }

    /**
     * Receives the UIHandler status messages: 1 cached user id found, 3 cancelled, 4 error, 5
     * authorized without a cached id. Each shows a toast, and returning false leaves the message
     * unconsumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                showToast(getString(R.string.lib_login_sdk_userid_found));
            }
            break;
            case 2: {
                // msg.obj is formatted into the string; the dialog's OK button has no listener, so
                // it only closes the dialog.
                showToast(getString(R.string.lib_login_sdk_logining , msg.obj));
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.lib_login_sdk_AppTheme_AlertDialog);
                builder.setTitle(R.string.lib_login_sdk_if_register_needed);
                builder.setMessage(R.string.lib_login_sdk_after_auth);
                builder.setPositiveButton(R.string.lib_login_sdk_ok, null);
                builder.create().show();
            }
            break;
            case 3: {
                //取消
                showToast(getString(R.string.lib_login_sdk_auth_cancel));
            }
            break;
            case 4: {
                showToast(getString(R.string.lib_login_sdk_auth_error));
            }
            break;
            case 5: {
                showToast(getString(R.string.lib_login_sdk_authorization_is_successful_is_verified_account));
            }
            break;
        }
        return false;
    }

    @Override
    public void hideNonBlockLoading() {
        hideLoading();
    }

    @Override
    public void initTheme() {
        // isShowBack and primaryColor are not declared in this class; they decide back-button
        // visibility and the countdown color.
        loginBack.setVisibility(isShowBack ? View.VISIBLE : View.INVISIBLE);
        verifyTextView.setPrimaryColor(primaryColor);
        // On versions before Lollipop both buttons start with the disabled background explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            fastLoginButton.setBackground(disableDrawable);
            psdLoginButton.setBackground(disableDrawable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras are ignored entirely, including plain cancellations.
        if (data == null || data.getExtras() == null) {
            return;
        }
        // Result code 10 is tested before any request code. The "name" extra only decides whether
        // to retry; the platform retried is whatever currentLoginType already holds.
        if (resultCode == 10) {
            isFrom = data.getExtras().getBoolean("isfromthree");
            showToast(getString(R.string.lib_login_sdk_hint_switch_account));
            String name = data.getExtras().getString("name");
            if ("SinaWeibo".equals(name)) {
                updateThread.run();
            } else if ("QQ".equals(name)) {
                updateThread.run();
            } else if ("Wechat".equals(name)) {
                updateThread.run();
            }
        } else if (requestCode == 4113 && resultCode == 4114) {
            // Registration (4113/4114) finishes as a login with origin 4 and isNewUser true.
            onLoginSuccess(data.getExtras().getString("sessionId"), data.getExtras().getString("userId"), 4, true);
        } else if (requestCode == 4161 && resultCode == 4162) {
            String phoneNum = data.getExtras().getString("bindPhone");
            // Bind-phone results pass on the original login type from "from"; isNewUser defaults
            // to true when the extra is absent.
            onLoginSuccess(data.getExtras().getString("sessionId"), data.getExtras().getString("userId"), data.getExtras().getInt("from"), data.getExtras().getBoolean("isNewUser", true));
        } else if (requestCode == 4129 && resultCode == 4130) {
            // Password recovery (4129/4130) puts the returned phone number back into the user name
            // field.
            String userName = data.getExtras().getString("phoneNum");
            userNameEdit.setText(userName);
        }
    }

    @OnClick(R2.id.logo_back_view)
    public void onBackViewClicked() {
        finish();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Only the user-info action is reported; cancels of other actions are ignored.
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    @OnClick(R2.id.change_psd_view)
    public void onChangePsdViewClicked() {
        // The current user name is passed along, and the answer comes back under request 4129.
        Intent intent = new Intent(this, FindBackPsdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userName", userNameEdit.getText().toString());
        intent.putExtras(bundle);
        startActivityForResult(intent, 4129);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the user-info action is handled. The collected data is handed over through handler
        // message 10 rather than by calling the presenter here.
        if (action == Platform.ACTION_USER_INFOR) {
            if (TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(5, this);
            }
            socialUserInfo = new SocialUserInfo();
            String oauthType = "";
            // openId and both tokens come from the platform's stored login; accessToken and
            // oauthToken get the same value.
            socialUserInfo.openId = platform.getDb().getUserId();
            socialUserInfo.accessToken = platform.getDb().getToken();
            socialUserInfo.oauthToken = platform.getDb().getToken();
            if ("SinaWeibo".equals(platform.getName())) { //新浪微博
                oauthType = "2";
                // String.valueOf turns a missing key into the text "null", not a null reference.
                socialUserInfo.nickName = String.valueOf(res.get("name"));
                socialUserInfo.avatarUrl = String.valueOf(res.get("profile_image_url"));
                socialUserInfo.avatarLargeUrl = String.valueOf(res.get("avatar_large"));
                socialUserInfo.avatarHdUrl = String.valueOf(res.get("avatar_hd"));
                socialUserInfo.platformType = "1";

            } else if ("QZone".equals(platform.getName())
                    || "QQ".equals(platform.getName())) { //QQ
                oauthType = "1";
                socialUserInfo.nickName = String.valueOf(res.get("nickname"));
                socialUserInfo.avatarUrl = String.valueOf(res.get("figureurl"));
                socialUserInfo.avatarLargeUrl = String.valueOf(res.get("figureurl_1"));
                socialUserInfo.avatarHdUrl = String.valueOf(res.get("figureurl_2"));
                if ("QQ".equals(platform.getName())) {
                    socialUserInfo.platformType = "2";
                } else {
                    socialUserInfo.platformType = "2";
                }
            } else if ("Wechat".equals(platform.getName())) { //微信
                oauthType = "10";
                socialUserInfo.nickName = String.valueOf(res.get("nickname"));
                socialUserInfo.avatarUrl = String.valueOf(res.get("headimgurl"));
                socialUserInfo.avatarLargeUrl = String.valueOf(res.get("headimgurl"));
                socialUserInfo.avatarHdUrl = String.valueOf(res.get("headimgurl"));
                socialUserInfo.platformType = "10";
            } else if ("Renren".equals(platform.getName())) { //人人网
                socialUserInfo.nickName = String.valueOf(res.get("name"));
                // The avatar list is read as maps keyed by "size"; TINY, HEAD and MAIN fill the
                // large, normal and HD URLs respectively.
                ArrayList<HashMap<String, Object>> avataList =
                        (ArrayList<HashMap<String, Object>>) res.get("avatar");
                for (int i = 0; i < avataList.size(); i++) {
                    HashMap<String, Object> avataMap = avataList.get(i);
                    Object size = avataMap.get("size");
                    if ("TINY".equals(size)) {
                        socialUserInfo.avatarLargeUrl = String.valueOf(avataMap.get("url"));
                    } else if ("HEAD".equals(size)) {
                        socialUserInfo.avatarUrl = String.valueOf(avataMap.get("url"));
                    } else if ("MAIN".equals(size)) {
                        socialUserInfo.avatarHdUrl = String.valueOf(avataMap.get("url"));
                    }
                }
                socialUserInfo.platformType = "4";
            }
            if (socialUserInfo != null) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("oauthType", oauthType);
                message.what = 10;
                message.setData(bundle);
                // Handler case 10 passes socialUserInfo's accessToken and openId along with
                // currentLoginType to the presenter.
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both captcha views relayout their dialogs on rotation or other configuration changes.
        gtVerifyView.changeDialogLayout();
        gtLoginView.changeDialogLayout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtilsKt.setStatusBarLightMode(this);
        setContentView(R.layout.lib_login_sdk_activity_login);
        // Runs an SDK log update of type 1 through SimpleCall, with ActivityLoginCheck added as
        // the validator for this activity.
        SimpleCall.getInstance().setAction(new ActionUnit() {
            @Override
            public void call() {
                LoginSDKCore.getInstance().updateSDKLog(1);
            }
        })
                .addValid(new ActivityLoginCheck(this))
                .doCall();
        // Must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        gtVerifyView = new GtCaptchaView(this);
        gtLoginView = new GtCaptchaView(this);
        // The captcha views and presenter are created before initMainView, whose watchers and
        // handlers rely on them.
        loginPresenter = new LoginPresenter2(this, this);
        initMainView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both captcha views before deciding about the exit callback.
        gtVerifyView.cancelUtils();
        gtLoginView.cancelUtils();
        // Reports an exit without login only when the activity is really finishing and no success
        // was delivered; a destroy without finishing keeps the callback.
        if (iLoginCallback != null && !successCallBackTag && isFinishing()) {
            iLoginCallback.onUnLoginExit();
        }
        if (isFinishing()) iLoginCallback = null;
        // Stops the SMS countdown so the timer does not outlive the screen.
        if (verifyTextView != null) {
            verifyTextView.cancelTimer();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // User-info failures post message 4; the stack trace is printed for every action.
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(4, this);
        }
        throwable.printStackTrace();
    }

    @OnClick(R2.id.fast_login_button)
    public void onFastButtonViewClicked() {
        String phoneNum = phoneNumEdit.getText().toString();
        String code = verifyCodeEdit.getText().toString();
        // Blocks login with a toast until the agreement is ticked. On the other branch this
        // condition is false, so isNeedAgreement() evaluates to false there too.
        if (agreementRootView.getVisibility() == View.VISIBLE && !agreementCheckView.isChecked()) {
            showToast(getString(R.string.lib_login_sdk_select_agreement));
        } else {
            loginPresenter.quickLogin2(phoneNum, code, isNeedAgreement());
        }
    }

    @OnClick(R2.id.fast_login_view)
    public void onFastLoginViewClicked() {
        // Switches the panels directly without changing the selected tab.
        fastLoginView.setVisibility(View.VISIBLE);
        psdLoginView.setVisibility(View.GONE);
    }

    @Override
    public void onLoginSuccess(String sessionId, String userId, int from, boolean isNewUser) {
        // The success flag is set only when a callback exists, yet the screen finishes either way.
        if (iLoginCallback != null) {
            iLoginCallback.onLoginSuccess(sessionId, userId, from, isNewUser);
            successCallBackTag = true;
        }
        finish();
    }

    @OnClick(R2.id.psd_login_button)
    public void onPsdButtonViewClicked() {
        String username = userNameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // The fields are passed unchecked; the presenter may answer with showLoginCaptchaDig,
        // showLoginGtCaptchaDig or showLoginProtectDialog.
        loginPresenter.loginWithPassword(username, password);
    }

    @OnClick(R2.id.psd_login_view)
    public void onPsdLoginViewClicked() {
        // Shows the password panel without changing the selected tab.
        fastLoginView.setVisibility(View.GONE);
        psdLoginView.setVisibility(View.VISIBLE);
    }

    @OnClick(R2.id.qq_view)
    public void onQQViewClick() {
        // Type 2 selects QQ. updateThread.run() executes synchronously on the UI thread; no new
        // thread is started.
        currentLoginType = 2;
        updateThread.run();
    }

    @OnClick(R2.id.register_view)
    public void onRegisterViewClicked() {
        // Request 4113 expects result 4114 carrying sessionId and userId.
        startActivityForResult(new Intent(this, RegisterActivity.class), 4113);
    }

    //显示与隐藏密码
    @OnClick(R2.id.password_show_btn)
    public void onShowPsdViewClicked() {
        // Switches the field between visible and masked password input and swaps the icon to
        // match.
        if (!showPsdFlag) {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordShowBtn.setImageResource(R.drawable.lib_login_sdk_login_hide);
            showPsdFlag = true;
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordShowBtn.setImageResource(R.drawable.lib_login_sdk_login_show);
            showPsdFlag = false;
        }
    }

    @OnClick(R2.id.verify_text_view)
    public void onVerifyViewClicked() {
        // Blocks resending while the countdown runs; the presenter starts it through startTimer
        // once a code has been sent.
        if (!verifyTextView.isTimerFinished()) {
            showToast(getString(R.string.lib_login_sdk_try_later));
        } else {
            String phoneNum = phoneNumEdit.getText().toString();
            loginPresenter.sendSmsCode(phoneNum);
        }
    }

    @OnClick(R2.id.wechat_view)
    void onWeChatViewClick() {
        // Type 3 selects WeChat and starts the same synchronous flow as the QQ button.
        currentLoginType = 3;
        updateThread.run();
    }

    @OnClick(R2.id.weibo_view)
    public void onWeiBoViewClick() {
        // Type 1 selects Weibo and starts the same synchronous flow.
        currentLoginType = 1;
        updateThread.run();
    }

    @Override
    public void showAgreement(boolean isShow) {
        // Each time the agreement is shown the box is reset to unticked, so the user has to tick
        // it again.
        if (isShow) {
            agreementRootView.setVisibility(View.VISIBLE);
            agreementCheckView.setChecked(false);
        } else {
            agreementRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrCodeTip(String apiCode, String apiMsg) {
        showTip(apiCode, apiMsg);
    }

    @Override
    public void showLoginCaptchaDig() {
        // The listener reads the fields at click time, so a reused dialog always submits the
        // current name and password.
        if (mLoginCaptchaDialog == null) {
            mLoginCaptchaDialog = new ImageVerifyDialog(this, new ImageVerifyDialog.OnVerifyListener() {
                @Override
                public void onSureClick(ImageVerifyDialog dialog, long captchaId, String code) {
                    // An empty code only shows a toast and keeps the dialog open.
                    if (TextUtils.isEmpty(code)) {
                        showToast(getString(R.string.lib_login_sdk_captcha_null));
                    } else {
                        String loginName = userNameEdit.getText().toString();
                        String password = passwordEdit.getText().toString();
                        loginPresenter.loginWithPasswordImageCaptcha(loginName, password, new ImageCaptchaData(captchaId, code));
                        mLoginCaptchaDialog.dismiss();
                    }
                }
            });
        }
        mLoginCaptchaDialog.show();
    }

    @Override
    public void showLoginGtCaptchaDig() {
        // A successful slider check retries the password login with the returned GtCaptchaData;
        // this code does not dismiss anything.
        gtLoginView.showLoginGtCaptchaDig(this, new GtCaptchaView.GtVerifyListener() {
            @Override
            public void success(GtCaptchaData gtCaptchaData) {
                String loginName = userNameEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                loginPresenter.loginWithPasswordGtCaptcha(loginName, password, gtCaptchaData);
            }
        });
    }

    private LoginProjectDialog mLoginProtectDialog;

    @Override
    public void showLoginProtectDialog(PsdLoginResponse response) {
        // A response without data does nothing, and no dialog appears.
        if (response == null || response.getData() == null) {
            return;
        }
        // A new dialog replaces mLoginProtectDialog on every call; its success is reported as
        // origin 2 with isNewUser false.
        mLoginProtectDialog = new LoginProjectDialog(this, response, primaryColor, new LoginProjectDialog.ProtectListener() {
            @Override
            public void hideNonBlockLoading() {
                LoginActivity.this.hideNonBlockLoading();
            }

            @Override
            public void onLoginSuccess(String sessionId, String userId) {
                mLoginProtectDialog.dismiss();
                LoginActivity.this.onLoginSuccess(sessionId, userId, 2, false);
            }

            @Override
            public void showNonBlockLoading() {
                LoginActivity.this.showNonBlockLoading();
            }
        });
        mLoginProtectDialog.show();
    }

    @Override
    public void showNonBlockLoading() {
        showLoading();
    }

    @Override
    public void showToast(String tip) {
        showTip(tip);
    }

    @Override
    public void showVerifyCaptchaDialog() {
        // Same lazy reuse as the login captcha dialog, but a valid code resends the SMS code for
        // the current phone number.
        if (mVerifyCaptchaDialog == null) {
            mVerifyCaptchaDialog = new ImageVerifyDialog(this, new ImageVerifyDialog.OnVerifyListener() {
                @Override
                public void onSureClick(ImageVerifyDialog dialog, long captchaId, String code) {
                    if (TextUtils.isEmpty(code)) {
                        showToast(getString(R.string.lib_login_sdk_captcha_null));
                    } else {
                        String phoneNum = phoneNumEdit.getText().toString();
                        loginPresenter.sendSmsCodeWithImageCaptcha(phoneNum, new ImageCaptchaData(captchaId, code));
                        mVerifyCaptchaDialog.dismiss();
                    }
                }
            });
        }
        mVerifyCaptchaDialog.show();
    }

    @Override
    public void showVerifyGtCaptchaDialog() {
        // A successful slider check resends the SMS code with the captcha data.
        gtVerifyView.showLoginGtCaptchaDig(this, new GtCaptchaView.GtVerifyListener() {
            @Override
            public void success(GtCaptchaData gtCaptchaData) {
                String phoneNum = phoneNumEdit.getText().toString();
                loginPresenter.sendSmsCodeWithGtCaptcha(phoneNum, gtCaptchaData);
            }
        });
    }

    @Override
    public void startTimer() {
        // Guards against being called before the views are bound or after they are gone.
        if (verifyTextView != null) {
            verifyTextView.startTimer();
        }
    }

    /**
     * Codes 1 to 3 match currentLoginType and start the platform authorization. Code 10 arrives
     * from onComplete through sendMessage and needs socialUserInfo already filled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //新浪微博授权登录
                    authorizeSinaWeibo();
                    break;
                case 2: //QQ授权登录
                    authorizeQQ();
                    break;
                case 3: //微信授权登录
                    authorizeWechat();
                    break;
                case 10: {
                    Bundle bundle = msg.getData();
                    String oauthType = bundle.getString("oauthType");
                    loginPresenter.loginWithThirdParty(socialUserInfo.accessToken,
                            socialUserInfo.openId,
                            currentLoginType);
                }
            }
        }
    };

    // Clears web cookies and the cached platform account, then starts authorization for the chosen platform
    private Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            // WeChat is created with new Wechat(), while the other two come from
            // ShareSDK.getPlatform.
            Platform plat = null;
            if (currentLoginType == 1) {
                plat = ShareSDK.getPlatform(SinaWeibo.NAME);
            } else if (currentLoginType == 2) {
                plat = ShareSDK.getPlatform(QQ.NAME);
            } else if (currentLoginType == 3) {
                plat = new Wechat();
            }
            // Clearing cookies is best effort; any exception is swallowed so that authorization
            // still goes ahead.
            try {
                CookieSyncManager.createInstance(LoginActivity.this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
            } catch (Exception e) {

            }
            // plat stays null when currentLoginType is 0 or unknown; the message then matches no
            // handler case and nothing happens.
            if (plat != null) {
                plat.removeAccount(true);
            }
            Message message = new Message();
            message.what = currentLoginType;
            // handleMessage is called directly, so authorization starts synchronously on the
            // caller's thread rather than through the message queue.
            handler.handleMessage(message);
        }
    };
}
