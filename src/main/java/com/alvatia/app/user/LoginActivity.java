/*
 * Runs the password and social sign-in screen: it reads name and password, waits up to 3000 ms for
 * an FRMS device string, and calls UserLogic.doLogin, whose result either asks for a captcha (then
 * doLogin runs again with seed and code), asks for an SMS code (doVerifyLogin), or moves on.
 * Sub-accounts first fetch their privileges. Success on any branch ends in doUserInfo, which saves
 * the user, connects IM, opens MainFragmentActivity and finishes this screen. Social sign-in runs
 * updateThread to clear cookies and the stored platform account, then authorizeThreeLogin asks
 * ShareSDK for the profile; onComplete fills socialUserInfo and posts THREE_LOGIN to handler,
 * which calls threeLogin. These steps share CURRENT_LOGO_TYPE, userId, socialUserInfo,
 * blnFromThreeLogin, secureLoginSessionId and mVerifyNumber.
 */
package com.alvatia.app.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dorrario.dfp.android.FRMS;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.ex.InvalidStateException;
import cn.com.dorrario.dfp.android.obj.ex.TimeoutException;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.igexin.sdk.PushManager;
import com.mob.tools.utils.UIHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.main_frame.version.SplashScreenWebActivity;
import com.alvatia.app.version.VersionUpdate;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.listener.ConnectRongCloudStatusListener;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.LoginResponse;
import com.alvatia.model.user_center.SocialUserInfo;
import com.alvatia.bundle_user.model.ThreeLoginResponse;
import com.alvatia.bundle_user.model.VerifyLoginRespose;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.SubAccountEnabledPrivilegeRequest;
import com.alvatia.bundle_userinfo.model.SubAccountEnabledPrivilegeResponse;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.PackageUtils;
import com.alvatia.widget.CircleImageView;
import com.alvatia.widget.SixPwdDialog;
import com.alvatia.widget.SwitchIconView;
import com.alvatia.widget.ZBJVerifyDialog;
import com.alvatia.widget.listener.DialogListener;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Implements Handler.Callback so the messages it sends through ShareSDK's UIHandler come back to
 * handleMessage as toasts. As PlatformActionListener it gets the result of the profile request
 * started in authorizeThreeLogin.
 */
@Deprecated
@Route(path = "/app/login")
public class LoginActivity extends BaseActivity implements Handler.Callback,
        PlatformActionListener {
    /**
     * Account name input; its text feeds login(), updateUserface(), getUserName() and the login
     * button state through mTextWatcher.
     */
    private EditTextDeleteView mName;

    private EditTextDeleteView mPwd;

    private TextView mReg;

    /**
     * Login button whose enabled state and icon are kept in step by setLoginStyle.
     */
    private SwitchIconView mLogin;

    private TextView mSinaWeiboTextView;

    private TextView mWeChatTextView;

    private TextView mQQTextView;

    private TextView mDynamicLogin;

    private View mSeperateLineName;

    private View mSeperateLinePassword;

    private CircleImageView mUserface;

    private ImageView mIconUsernameDownAndUp;

    /**
     * Drop-down of previously signed-in names, opened and closed by the arrow icon, hidden again
     * when a name is picked or the name field gains focus.
     */
    private ListView mListView;

    /**
     * Built only on the first opening of the drop-down, so it holds the saved names as they were
     * at that moment.
     */
    ArrayAdapter<String> mArrayAdapter;

    // QQ登录
    private static final String TYPE_QQ = "1";
    /**
     * Same value as TYPE_QQ, so QQ and QZone sign-ins send one oauth type to the server.
     */
    private static final String TYPE_QZONE = "1";

    /**
     * Oauth type string passed to doThreeLogin for a Sina Weibo sign-in; TYPE_WECHAT below plays
     * the same role for WeChat.
     */
    private static final String TYPE_SINA = "2";

    private static final String TYPE_WECHAT = "10";

    private CountDownTimer countDownTimer;

    /**
     * QQ_2, SINA and WECHAT serve both as CURRENT_LOGO_TYPE values and as message codes on
     * handler, where each one leads to authorizeThreeLogin.
     */
    private static final int QQ_2 = 1;

    private static final int SINA = 2;

    private static final int WECHAT = 10;

    /**
     * The MSG_ codes go through UIHandler to this activity's handleMessage, a different dispatcher
     * from handler, so value 1 here and QQ_2 (also 1) never reach the same switch.
     */
    private static final int MSG_USERID_FOUND = 1;

    private static final int MSG_LOGIN = 2;

    private static final int MSG_AUTH_CANCEL = 3;

    private static final int MSG_AUTH_ERROR = 4;

    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Handler code for "profile received, call threeLogin"; 8 is kept apart from the platform
     * codes 1, 2 and 10 that share the same switch.
     */
    private static final int THREE_LOGIN = 8;

    private static final int GAP_TIMES = 1000;

    private static final int READY_TIMES = 60000;

    /**
     * A view id used as a tag key, since View.setTag(int, Object) takes only resource ids as keys;
     * the tag holds a Boolean that is true while the name list is open.
     */
    private static final int TAG_DOWN = R.id.username_down_img;

    private TextView mVersionStr;

    /**
     * Set in onCreate; the register click listener starts RegisterActivity through it.
     */
    private LoginActivity self = null;

    /**
     * One loading indicator shared by every request; each step that shows it either dismisses it
     * or passes it to the next step, which shows it again.
     */
    final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);

    private UserLogic userLogic;

    private UserInfoLogic mUserInfoLogic;

    /**
     * The platform's stored user id, read in authorizeThreeLogin; if it is still empty when the
     * profile arrives, onComplete shows the "authorized" toast.
     */
    private String userId;

    /**
     * Set by threeLogin on success so doUserInfo clears the saved name and password, then reset to
     * false there.
     */
    private boolean blnFromThreeLogin = false;

    /**
     * Holds 0 until a social button is tapped; updateThread, authorizeThreeLogin and handler all
     * choose the platform from this value.
     */
    private int CURRENT_LOGO_TYPE = 0;

    /**
     * Filled in onComplete and read by handler's THREE_LOGIN branch for the token and openid.
     */
    private SocialUserInfo socialUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else so listeners created later can use it.
        self = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userLogic = new UserLogic(this);
        mUserInfoLogic = new UserInfoLogic(this);
        try {
            // Errors are only printed, so the password form still opens if ShareSDK fails to
            // start.
            ShareSDK.initSDK(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This button goes to the "/home/main" route through ARouter without signing in.
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/home/main").navigation();
            }
        });
        // initView must run first: setListener attaches listeners to the fields that initView
        // assigns.
        initView();
        setListener();

        // 检查更新
        checkVersion();

        // 判断是否存在上次登录 的用户名，如果存在 则填入到登录界面 并让密码框 获得焦点
        String strLastUserName = WitkeySettings.getUserName();
        // With a saved last name, the name is filled in and the password field takes focus so the
        // user only types the password.
        if (!TextUtils.isEmpty(strLastUserName)) {
            mName.setText(strLastUserName);
            mPwd.setFocusable(true);
            mPwd.setFocusableInTouchMode(true);
            mPwd.requestFocus();
            mPwd.requestFocusFromTouch();
        }

        // 显示启动Web页
        if (!TextUtils.isEmpty(BaseApplication.flashImageWebURL)) {
            // Opens the splash web page with the stored URL; the "" + prefix always gives a
            // non-null string.
            Intent intent = new Intent(this, SplashScreenWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", "" + BaseApplication.flashImageWebURL);
            intent.putExtras(bundle);
            startActivity(intent);
            // Cleared after use so the web page opens only once per stored URL, even if this
            // screen is created again.
            BaseApplication.flashImageWebURL = "";
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the version check through VersionUpdate.getSystemVersion; this screen does nothing
     * with any result.
     */
    private void checkVersion() {
        VersionUpdate versionUpdate = new VersionUpdate(this);
        versionUpdate.getSystemVersion();
    }

    /**
     * 登陆的方法
     * 
     * @param name
     * @param pwd
     * @param seed
     * @param captcha
     */
    private void login(String name, String pwd, final String seed, final String captcha,
            String DFPStr, String pushKey, int pushType) {
        // Skips the request when the activity is finishing, so no loading dialog or callback is
        // tied to a closing screen.
        if (!isFinishing()) {
            progress.showLoading();
            userLogic.doLogin(name, pwd, seed, captcha, DFPStr, pushKey, pushType,
                    new ZBJCallback<LoginResponse>() {
                        @Override
                        public void onComplete(ZBJResponseData responseData) {
                            boolean dismissLoading = true;
                            // Result code 0 means the credentials were accepted; the response then
                            // decides whether an SMS check is also needed.
                            if (responseData.getResultCode() == 0) {
                                LoginResponse data =
                                        (LoginResponse) responseData.getResponseInnerParams();
                                // 正常登录统计
                                ZbjClickManager.getInstance().insertNormalLog(
                                        new ClickElement("button", "普通登录"));
                                // 需要短信验证登录
                                if (data.isOnSecurity()) {
                                    // Kept for interfaceVerifyLogin, which sends this session id
                                    // together with the SMS code.
                                    secureLoginSessionId = data.getSecureLoginSessionId();
                                    showVerificationDialog(data.getMobile());
                                } else {
                                    // Sub-accounts fetch their privileges first; that call then
                                    // runs doUserInfo on success.
                                    if (UserCache.getInstance().isSubAccount()) {
                                        getSubAccountEnabledPrivilege();
                                    } else {
                                        doUserInfo();
                                    }
                                    // Left showing because the next step shows its own loading and
                                    // ends it, which avoids a flicker between requests.
                                    dismissLoading = false;
                                }
                            } else if (responseData.getResultCode() == 4) {
                                // Code 4 carries a business error: 402 opens the captcha dialog,
                                // 20001 shows the server message in an alert, and any other error
                                // only hides the loading.
                                ZBJResponseBSData data = responseData.getResponseBSData();
                                if (data.getErrCode() == 402) {
                                    // 需要验证码 验证登录人的身份
                                    showVerifyDialog();
                                } else if (data.getErrCode() == 20001) {
                                    showAlertConfirmDialog("温馨提示", data.getErrMsg(), "确认", null);
                                }
                            }
                            if (dismissLoading) {
                                progress.dismisLoading();
                            }
                        }
                    }, true);
        }
    }

    /**
     * 用户信息
     */
    @Override
    public void doUserInfo() {
        // 显示加载框
        progress.showLoading();
        // Loads the main user profile; on success the profile is read from UserCache, which the
        // request is expected to fill.
        mUserInfoLogic.doMainUser(new ZBJCallback<UserInfo>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                boolean dismissLoading = true;
                if (responseData.getResultCode() == 0) {
                    Intent refreshUserCenterIntent = new Intent();
                    // Broadcast so screens that show the avatar reload it after sign-in.
                    refreshUserCenterIntent.setAction("android.intent.action.updatefacereceiver");
                    sendBroadcast(refreshUserCenterIntent);

                    UserInfo user = UserCache.getInstance().getUser();

                    // After a social sign-in the saved name and password are cleared, so the next
                    // visit does not prefill the credentials of a different account.
                    if (blnFromThreeLogin && user != null) {
                        WitkeySettings.setUserName("");
                        WitkeySettings.setMyPwd("");
                        blnFromThreeLogin = false;
                    }

                    WitkeySettings.saveUserInfo(user);

                    // Global flags that tell the main screen and the order lists that the user is
                    // now signed in and must reload.
                    MainFragmentActivity.isLogin = true;

                    BaseApplication.isOrderNeedRefresh = true;

                    // Connects to the RongCloud IM service; only success caches the conversation
                    // list, and token or connection errors are ignored here.
                    ZBJImEvent.getInstance().doConnect(new ConnectRongCloudStatusListener() {
                        @Override
                        public void onSuccess(String s) {
                            ZBJImEvent.getInstance().getConversationListDataForCache();
                        }

                        @Override
                        public void onTokenIncorrect(String info) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });

                    // CLEAR_TOP with BROUGHT_TO_FRONT reuses a MainFragmentActivity already on the
                    // stack instead of stacking a second one.
                    Intent mainIntent = new Intent(LoginActivity.this, MainFragmentActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(mainIntent);
                    // The loading dialog is not dismissed because this activity finishes right
                    // after.
                    dismissLoading = false;
                    LoginActivity.this.finish();
                }

                if (dismissLoading) {
                    progress.dismisLoading();
                }
            }

        }, true);
    }

    /**
     * Shows a retry box after the sub-account privilege call fails: onSureListener exits the whole
     * application, onDismissListener calls getSubAccountEnabledPrivilege again.
     */
    private void showFailed(Context context) {
        String[] buttons = new String[] {
                "退出", "重试"
        };
        BaseNoticeWindow.OnButtonListener tmpListener = new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View v) {
                BaseApplication application = null;
                application = (BaseApplication) context.getApplicationContext();
                application.exit();
            }

            @Override
            public void onDiscardListener(View v) {/* not used */
            }

            @Override
            public void onDismissListener(View v, int type) {
                getSubAccountEnabledPrivilege();
            }
        };
        final ZBJMessageBox msgBox =
                new ZBJMessageBox.Builder(context).setTitle("温馨提示").setText("钉耙初始化失败,是否继续重试？")
                        .setButtonText(buttons).setListener(tmpListener).build();
        msgBox.showBox();
    }

    /**
     * 获取子账户权限设定接口
     */
    private void getSubAccountEnabledPrivilege() {
        // Sends an empty privilege request; the server answers for the account that just signed
        // in.
        progress.showLoading();
        SubAccountEnabledPrivilegeRequest request = new SubAccountEnabledPrivilegeRequest();

        mUserInfoLogic.getSubAccountEnablePrivilege(request,
                new ZBJCallback<SubAccountEnabledPrivilegeResponse>() {

                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        // Dismissed before branching because doUserInfo shows its own loading.
                        progress.dismisLoading();
                        if (zbjResponseData.getResultCode() != 0) {
                            showFailed(LoginActivity.this);

                        } else {
                            doUserInfo();
                        }
                    }
                });
    }

    /**
     * Trims spaces, while login() sends the untrimmed text.
     */
    public String getUserName() {
        return mName.getText().toString().trim();
    }

    private void initView() {
        mName = (EditTextDeleteView) this.findViewById(R.id.username_et);
        mPwd = (EditTextDeleteView) this.findViewById(R.id.password_et);
        mReg = (TextView) this.findViewById(R.id.reg_bt);
        mLogin = (SwitchIconView) this.findViewById(R.id.login_bt);
        mSinaWeiboTextView = (TextView) this.findViewById(com.telnoren.platform.R.id.login_sina_weibo);
        mQQTextView = (TextView) this.findViewById(com.telnoren.platform.R.id.login_qq);
        mWeChatTextView = (TextView) this.findViewById(R.id.login_wechat);
        mDynamicLogin = (TextView) this.findViewById(R.id.login_type_dynamic_login);

        mSeperateLineName = this.findViewById(R.id.seperate_line_name);
        mSeperateLinePassword = this.findViewById(R.id.seperate_line_password);

        mIconUsernameDownAndUp = (ImageView) this.findViewById(TAG_DOWN);
        // Starts as false so the first tap on the arrow opens the list; the click listener unboxes
        // this tag and needs it to be set.
        mIconUsernameDownAndUp.setTag(TAG_DOWN, false);
        HashSet<String> usernameSet = WitkeySettings.getLoginedUser();
        // The arrow is shown only with two or more saved names; with one or none there is nothing
        // to choose.
        if (null != usernameSet && usernameSet.size() >= 2) {
            mIconUsernameDownAndUp.setVisibility(View.VISIBLE);
        } else {
            mIconUsernameDownAndUp.setVisibility(View.GONE);
        }
        mListView = (ListView) findViewById(R.id.username_list);
        mUserface = (CircleImageView) findViewById(R.id.user_face);
        mVersionStr = (TextView) this.findViewById(R.id.version_str);
        // Shows the installed version name with a "v" prefix.
        mVersionStr.setText("v" + PackageUtils.getVersionName(this));
    }

    private void setListener() {
        mReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click with the button's label, or an empty label when the text is null.
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickElement("button",
                                mReg.getText() == null ? "" : mReg.getText().toString()));
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this.self, RegisterActivity.class);
                LoginActivity.this.self.startActivity(intent);
            }
        });


        mDynamicLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, DynamicLoginPhoneInputActivity.class);
                startActivity(intent);
            }
        });

        mName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the name field highlights its underline and closes the drop-down so the
                // list never covers the field while typing.
                if (hasFocus) {
                    mSeperateLineName.setBackgroundColor(getResources().getColor(
                            R.color.special_topbar));
                    mIconUsernameDownAndUp.setImageResource(R.drawable.icon_down);
                    mListView.setVisibility(View.GONE);
                    v.setTag(TAG_DOWN, false);
                } else {
                    mSeperateLineName.setBackgroundColor(getResources().getColor(
                            com.telnoren.platform.R.color.view_line_1));
                }
            }
        });

        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit of the name swaps the avatar to that account's cached face.
                updateUserface();
            }
        });

        mPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mSeperateLinePassword.setBackgroundColor(getResources().getColor(
                            R.color.special_topbar));
                } else {
                    mSeperateLinePassword.setBackgroundColor(getResources().getColor(
                            com.telnoren.platform.R.color.view_line_1));
                }
            }
        });

        mLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Allows two more SMS code prompts after failed tries: a failure moves 2 to 1 and
                // 1 to 0 with a new prompt each time, and at 0 the password is cleared, so three
                // tries in all.
                mVerifyNumber = 2;
                login();
            }
        });

        mIconUsernameDownAndUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is false while the list is closed: this branch opens it, greys the name
                // text and flips the arrow up.
                if (!(boolean) v.getTag(TAG_DOWN)) {
                    mListView.setVisibility(View.VISIBLE);
                    mName.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.text_gray));
                    if (null == mArrayAdapter) {
                        ArrayList<String> usernameList = new ArrayList<>();
                        HashSet<String> usernameSet = WitkeySettings.getLoginedUser();
                        // Copied from a HashSet, so the list order is not fixed.
                        usernameList.addAll(usernameSet);
                        mArrayAdapter = new ArrayAdapter<>(LoginActivity.this,
                                R.layout.item_login_username, usernameList);
                        mListView.setAdapter(mArrayAdapter);
                    }
                    mIconUsernameDownAndUp.setImageResource(R.drawable.icon_up);
                    v.setTag(TAG_DOWN, true);
                } else {

                    mName.setTextColor(ContextCompat.getColor(LoginActivity.this,
                            com.telnoren.platform.R.color.text_9));
                    mIconUsernameDownAndUp.setImageResource(R.drawable.icon_down);
                    mListView.setVisibility(View.GONE);
                    v.setTag(TAG_DOWN, false);
                }
            }
        });
        // Picking a name closes the list, resets the arrow tag and icon, and puts the cursor at
        // the end of the chosen name.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListView.setVisibility(View.GONE);
                mIconUsernameDownAndUp.setTag(TAG_DOWN, false);
                mIconUsernameDownAndUp.setImageResource(R.drawable.icon_down);
                String usernameClicked = mArrayAdapter.getItem(position);
                mName.setText(usernameClicked);

                mName.setSelection(usernameClicked.length());
                mName.setTextColor(ContextCompat.getColor(LoginActivity.this, com.telnoren.platform.R.color.text_9));
                // The password is cleared so a password typed for another account is not sent with
                // the chosen name.
                mPwd.setText("");
            }

        });
        mQQTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The login type is stored in memory for this flow and persisted in settings;
                // updateThread.run() is a direct call on the UI thread, not a new thread. The
                // Weibo and WeChat listeners below do the same.
                CURRENT_LOGO_TYPE = QQ_2;
                WitkeySettings.setLoginType(QQ_2);
                updateThread.run();
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "[QQ登录]"));
            }
        });
        mSinaWeiboTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CURRENT_LOGO_TYPE = SINA;
                WitkeySettings.setLoginType(SINA);
                updateThread.run();
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "[微博登录]"));
            }

        });
        mWeChatTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CURRENT_LOGO_TYPE = WECHAT;
                WitkeySettings.setLoginType(WECHAT);
                updateThread.run();
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "[微信登录]"));
            }
        });
        // A single watcher on both fields re-checks the button state after every edit.
        mName.addTextChangedListener(mTextWatcher);
        mPwd.addTextChangedListener(mTextWatcher);
    }

    private void updateUserface() {
        // The "" + prefix turns a null text into a string; an empty name leaves the current image
        // unchanged.
        String username = "" + mName.getText();
        if (!TextUtils.isEmpty(username)) {
            // The face image is looked up as "<name>.png" in the cache temp directory, for example
            // "alice.png" for the name alice; if the file is missing, the default avatar is shown.
            String USER_FACE_IMAGE_PATH =
                    ZbjConfigManager.getInstance().getCacheTempDir() + "/" + username + ".png";
            File faceFile = new File(USER_FACE_IMAGE_PATH);
            if (!faceFile.exists()) {
                mUserface.setImageResource(R.drawable.user_avata_default);
            } else {
                mUserface.setImageBitmap(BitmapFactory.decodeFile(USER_FACE_IMAGE_PATH));
            }
        }
    }

    private void login() {
        String name = mName.getText().toString();
        String pwd = mPwd.getText().toString();
        // Blocks the request and shows a toast when either field is empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            ToastUtils.show(LoginActivity.this, "请输入账号和密码", 1);
            return;
        }
        String DFPStr = "";
        try {
            /**
             * 首先确保FRMS初始化成功 Try get Smartdevice Id in time = 3000milliseconds
             */
            DFPStr = FRMS.getInstance().get(3000);
        } catch (TimeoutException toutEx) {
            toutEx.printStackTrace();
        } catch (InternalException internalEx) {
            internalEx.printStackTrace();
        } catch (InvalidStateException invalidEx) {
            invalidEx.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No seed or captcha on the first attempt; the push client id and push type 5 go with the
        // request.
        login(name, pwd, null, null, DFPStr, PushManager.getInstance().getClientid(this),
                5);
    }

    private void authorizeThreeLogin() {
        Platform platform = null;
        // Picks the ShareSDK platform chosen by the last social button tap.
        switch (CURRENT_LOGO_TYPE) {
             case QQ_2:
                 platform = ShareSDK.getPlatform(this, QQ.NAME);
                 break;
             case SINA:
                 platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
                 break;
             case WECHAT:
                 platform = ShareSDK.getPlatform(this, Wechat.NAME);
                 break;
            default:
                break;
        }

        // If the platform already holds a valid authorization with a user id, a "user id found"
        // toast is queued; the profile request below runs either way.
        if (platform.isValid()) {
            userId = platform.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
            }
        }
        // showUser(null) requests the signed-in user's own profile; the result comes back to
        // onComplete, onError or onCancel with ACTION_USER_INFOR.
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    /**
     * 第三方登录
     */
    private void threeLogin(String access_token, String qauth_type, String openid) {
        userLogic.doThreeLogin(access_token, qauth_type, openid,
                new ZBJCallback<ThreeLoginResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        // Moves on only when the server accepts the token and UserCache holds a
                        // user; code 0 with no cached user does nothing.
                        if (zbjResponseData.getResultCode() == 0) {
                            UserInfo user = UserCache.getInstance().getUser();
                            if (null != user) {
                                blnFromThreeLogin = true;
                                doUserInfo();
                            }
                        } else {
                            ToastUtils.show(LoginActivity.this, "登录失败，请重试。", 1);
                        }
                    }
                }, true);
    }

    /**
     * 接收返回键，退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the whole application through BaseApplication.exit, then the key is still
        // passed on to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                BaseApplication application = null;
                application = (BaseApplication) getApplicationContext();
                application.exit();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean veryflyCanLogin() {
        // True only when both fields have text; spaces count, so "  " passes here.
        return !(TextUtils.isEmpty(mName.getText()) || TextUtils.isEmpty(mPwd.getText()));
    }

    /**
     * 当按钮可以使用时
     * 
     * @param enable
     */
    private void setLoginStyle(boolean enable) {
        // switchState runs only when the state actually changes, so icon and enabled flag stay in
        // step; calling it twice with the same value does nothing the second time.
        if (enable && !mLogin.isEnabled()) {
            mLogin.switchState();
            mLogin.setEnabled(true);
        } else if (!enable && mLogin.isEnabled()) {
            mLogin.switchState();
            mLogin.setEnabled(false);
        }
    }

    /**
     * 忘记密码
     * 
     * @param v
     */
    public void changePwd(View v) {
        // Logs the click, then opens the phone-input step of password recovery.
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "忘记密码"));
        Intent intent = new Intent(this, ForgetPasswordPhoneInputActivity.class);
        startActivity(intent);
    }

    /**
     * 切换环境
     * 
     * @param v
     */
    public void switchEnvironment(View v) {
    }

    /**
     * Remaining SMS code retries; reset to 2 on every login tap and decremented in
     * interfaceVerifyLogin.
     */
    private int mVerifyNumber; // 验证登录

    /**
     * Session id from a login that needs SMS protection; interfaceVerifyLogin sends it back with
     * the code.
     */
    private String secureLoginSessionId; // 二次登录ID

    /**
     * 提示用户短信已经发送到手机
     * 
     * @param PNumber
     */
    protected void showVerificationDialog(String PNumber) {
        final SixPwdDialog dialog = new SixPwdDialog(this, R.style.dialog_verification);
        // An empty number, as passed on a retry, shows the line view with no title text; a real
        // number gives the title that names the phone the code went to.
        if ("".equals(PNumber)) {
            dialog.setLineView(true);
        } else {
            dialog.setLineView(false);
        }
        if (!"".equals(PNumber)) {
            dialog.setLineView(false);
            dialog.setTileTextStr("您开启了登录保护，验证码短信已经发送至您的绑定手机" + PNumber + "，请输入验证码");
        }
        if (null != dialog && !isFinishing()) {
            dialog.showDialog();
        }
        // Clears the delete icon on the password field while the SMS dialog is up.
        mPwd.setClearDelIcon();
        dialog.setDialogListener(new SixPwdDialog.DialogListener() {

            @Override
            public void onOk(String str) {
                // The entered code goes straight to interfaceVerifyLogin.
                interfaceVerifyLogin(str);
            }
        });
    }

    /**
     * 显示输入验证码对话框
     */
    private void showVerifyDialog() {
        new ZBJVerifyDialog.Builder(this).setOnClickListener(new DialogListener.OnDialogButtonListener() {
            @Override
            public void onSureListener(View v, Object[] params) {
                // The dialog returns the captcha seed in params[0] and the typed code in
                // params[1].
                String verifySeed = (String) params[0];
                String verifyCode = (String) params[1];
                // The "" + prefix turns null field text into a string before it is sent.
                String userName = "" + mName.getText();
                String myPwd = "" + mPwd.getText();
                String DFPStr = "";
                // As in login(), a failed fingerprint leaves DFPStr empty, but only these three
                // exception types are caught here.
                try {
                    /**
                     * 首先确保FRMS初始化成功 Try get Smartdevice Id in time = 3000milliseconds
                     */
                    DFPStr = FRMS.getInstance().get(3000);
                } catch (TimeoutException toutEx) {
                    toutEx.printStackTrace();
                } catch (InternalException internalEx) {
                    internalEx.printStackTrace();
                } catch (InvalidStateException invalidEx) {
                    invalidEx.printStackTrace();
                }
                // Repeats the password login with seed and captcha, which takes the same result
                // handling as the first try.
                login(userName, myPwd, verifySeed, verifyCode, DFPStr,
                        PushManager.getInstance().getClientid(LoginActivity.this), 5);
            }

            @Override
            public void onSureListener(View view) {

            }

        }).build().showBox();
    }


    /**
     * 携带 短信验证码 和 验证信息 登录
     * 
     * @param userKey
     */
    private void interfaceVerifyLogin(String userKey) {
        progress.showLoading();
        userLogic.doVerifyLogin(secureLoginSessionId, userKey,
                PushManager.getInstance().getClientid(this), 5,
                new ZBJCallback<VerifyLoginRespose>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        // Dismissed first because doUserInfo shows its own loading on success.
                        progress.dismisLoading();
                        if (responseData.getResultCode() == 0) {
                            doUserInfo();
                        } else {
                            // While retries remain, one is used and the SMS dialog opens again
                            // with an empty number; with none left the password is cleared and the
                            // flow stops here.
                            if (mVerifyNumber != 0) {
                                mVerifyNumber--;
                                showVerificationDialog("");
                            } else {
                                mPwd.setText("");
                            }
                        }
                    }
                }, true);

    }

    /**
     * 清除第三方平台的登录状态后发起授权
     */
    Runnable updateThread = new Runnable() {

        @Override
        public void run() {
            // Picks the ShareSDK platform for CURRENT_LOGO_TYPE, as authorizeThreeLogin does.
            Platform mPlatform = null;
            switch (CURRENT_LOGO_TYPE) {
                case SINA:
                    mPlatform = ShareSDK.getPlatform(LoginActivity.this, SinaWeibo.NAME);
                    break;
                case QQ_2:
                    mPlatform = ShareSDK.getPlatform(LoginActivity.this, QQ.NAME);
                    break;
                case WECHAT:
                    mPlatform = ShareSDK.getPlatform(LoginActivity.this, Wechat.NAME);
                    break;
                default:
                    break;
            }

            // Clears every web-view cookie so a web session from an earlier platform sign-in
            // cannot be reused.
            CookieSyncManager.createInstance(LoginActivity.this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();

            // Drops ShareSDK's stored authorization so the user must authorize again.
            mPlatform.removeAccount();

            // handleMessage is called directly, not queued, so authorizeThreeLogin runs at once in
            // the same click.
            Message msg = new Message();
            msg.what = CURRENT_LOGO_TYPE;
            handler.handleMessage(msg);
        }

    };

    /**
     * Created on the thread that builds the activity, so messages sent with sendMessage are
     * handled on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QQ_2:
                case SINA:
                case WECHAT:
                    authorizeThreeLogin();
                    break;
                case THREE_LOGIN:
                    Bundle bundle = msg.getData();
                    // oauthType comes from the bundle built in onComplete; token and openid are
                    // read from socialUserInfo, which onComplete sets before posting.
                    String oauthType = bundle.getString("oauthType");
                    threeLogin(socialUserInfo.getAccess_token(),
                            oauthType, socialUserInfo.getOpenid());
                    break;
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit of either field, enabling the button only when both have text.
            setLoginStyle(veryflyCanLogin());
        }
    };

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the profile request started by showUser(null) is handled; other actions are
        // ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            // The "authorized" toast appears only when authorizeThreeLogin found no stored user
            // id, which avoids a second toast after "user id found".
            if (TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            }
            String oauthType = "";
            socialUserInfo = new SocialUserInfo();
            // The openid is the platform user id, and the same platform token is stored as both
            // access token and oauth token.
            socialUserInfo.setOpenid(platform.getDb().getUserId());
            socialUserInfo.setAccess_token(platform.getDb().getToken());
            socialUserInfo.setOauth_token(platform.getDb().getToken());
            // Each platform returns different profile keys; for WeChat one image URL fills all
            // three picture sizes.
            if (platform.getName().equals("SinaWeibo")) {
                oauthType = TYPE_SINA;
                socialUserInfo.setNickName(String.valueOf(res.get("name")));
                socialUserInfo.setSmallPic(String.valueOf(res.get("profile_image_url")));
                socialUserInfo.setMiddlePic(String.valueOf(res.get("avatar_large")));
                socialUserInfo.setLargePic(String.valueOf(res.get("avatar_hd")));
                socialUserInfo.setType(TYPE_SINA);
            } else if (platform.getName().equals("QZone") || platform.getName().equals("QQ")) {
                oauthType = TYPE_QQ;
                socialUserInfo.setNickName(String.valueOf(res.get("nickname")));
                socialUserInfo.setSmallPic(String.valueOf(res.get("figureurl")));
                socialUserInfo.setMiddlePic(String.valueOf(res.get("figureurl_1")));
                socialUserInfo.setLargePic(String.valueOf(res.get("figureurl_2")));
                if (platform.getName().equals("QQ")) {
                    socialUserInfo.setType(TYPE_QQ);
                } else {
                    socialUserInfo.setType(TYPE_QZONE);
                }
            } else if (platform.getName().equals(Wechat.NAME)) {
                oauthType = TYPE_WECHAT;
                socialUserInfo.setNickName(String.valueOf(res.get("nickname")));
                socialUserInfo.setSmallPic(String.valueOf(res.get("headimgurl")));
                socialUserInfo.setMiddlePic(String.valueOf(res.get("headimgurl")));
                socialUserInfo.setLargePic(String.valueOf(res.get("headimgurl")));
                socialUserInfo.setType(TYPE_WECHAT);
            }
            if (null != socialUserInfo) {
                String pic = socialUserInfo.getMiddlePic();
                String nick = socialUserInfo.getNickName();
                // The middle picture and nickname are saved in settings for display after sign-in.
                WitkeySettings.setThreeLoginFace(pic);
                WitkeySettings.setThreeLoginNick(nick);
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("oauthType", oauthType);
                msg.what = THREE_LOGIN;
                msg.setData(bundle);
                // Posted rather than called so threeLogin runs on the main thread through handler;
                // if the platform name matched no branch, oauthType is still empty here.
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            // Shows the authorization error toast only for the profile request; the stack trace is
            // printed for every action.
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancelled profile request becomes a toast through UIHandler.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Turns the codes sent through UIHandler into toasts; MSG_LOGIN also formats msg.obj into
        // the message and shows an alert about registering after authorization.
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                // 取消授权
                ToastUtils.show(LoginActivity.this,
                        getString(R.string.auth_cancel), 3);
            }
                break;
            case MSG_AUTH_ERROR: {
                // 授权失败
                ToastUtils.show(LoginActivity.this,
                        getString(R.string.auth_error), 3);
            }
                break;
            case MSG_AUTH_COMPLETE: {
                // 授权成功
                ToastUtils.show(LoginActivity.this,
                        "授权成功，正在核实账号...", 2);
            }
                break;
            case MSG_USERID_FOUND: {
                // 已经有了用户id
                ToastUtils.show(LoginActivity.this,
                        getString(R.string.userid_found), 3);
            }
                break;
            case MSG_LOGIN: {
                String text = getString(R.string.logining, msg.obj);
                ToastUtils.show(LoginActivity.this, text, 3);

                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setTitle(R.string.if_register_needed);
                builder.setMessage(R.string.after_auth);
                builder.setPositiveButton(com.telnoren.platform.R.string.ok, null);
                builder.create().show();
            }
                break;
        }
        // Returning false leaves the message unconsumed, per Handler.Callback, so the sending
        // Handler may still run its own handling.
        return false;
    }
}
