/*
 * Drives a phone-number registration screen: the user types a phone number, requests a captcha,
 * types the captcha and a password, accepts the agreement and submits. A shared text watcher and
 * the agreement checkbox recompute whether the submit button is enabled after every change. A
 * successful captcha request stores a vid and the phone number it was sent to, and submit only
 * sends a request when that vid exists and the phone is unchanged. Registration first obtains a
 * value from FRMS, then calls doRegister, and on success saves the username and opens the login
 * screen. doUserInfo loads the user, marks the main frame logged in, connects IM and then routes
 * to the main screen through isTurnInto.
 */
package com.alvatia.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dorrario.dfp.android.FRMS;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.ex.InvalidStateException;
import cn.com.dorrario.dfp.android.obj.ex.TimeoutException;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.listener.ConnectRongCloudStatusListener;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CaptchaResponse;
import com.alvatia.bundle_user.model.UserRegisterResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.shop.IsOpenShopResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.StringUtils;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import io.rong.imlib.RongIMClient;

/**
 * Form state is kept in fields so the captcha callback, the countdown and the submit listener can
 * see each other's results: sUserPhone, cVid and validationCodePhoneNum link the captcha step to
 * the register step.
 */
@Deprecated
public class RegisterActivity extends BaseActivity {

    public static final int NEW_REGISTER = 0x21;

    /**
     * Assigned this in onCreate, so it is null until the activity has been created.
     */
    public RegisterActivity self = null;

    private TopTitleView mTopTitleView;
    boolean isComplete = true;
    boolean isCompletePhone = true;

    String messagePhone = null;

    /**
     * Tick interval in milliseconds for the captcha countdown.
     */
    private static final int GAP_TIMES = 1000;

    /**
     * Total countdown length in milliseconds; with the 1000 ms tick the button counts down seconds
     * from about 60.
     */
    private static final int READY_TIMES = 60000;

    private CountDownTimer countDownTimer;// 验证码定时器

    /**
     * Starts as true, so the agreement counts as accepted until the user taps the checkbox.
     */
    private boolean isChecked = true;// 服务协议

    private UserLogic userLogic;

    private UserInfoLogic mUserInfoLogic;

    /**
     * Vid returned by a successful captcha request; it stays null until then, and submit refuses
     * to register while it is null or empty.
     */
    private String cVid;

    private ImageView checkImg;// 同意服务协议选择框

    private ShopLogic shopLogic;

    /* 手机控件 */
    private EditTextDeleteView phoneNumEdit;
    private TextView cidBtn;// 点击获取

    private EditText cidEdit;// 输入验证码

    private EditTextDeleteView pwdPhoneEdit;// 密码

    private Button finishPhoneBtn;
    private TextView ruleView;// 服务协议按钮

    private String sUserPhone;
    private String sCaptcha;

    /*** 进度条 */
    private ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);

    /** 缓存上次发送验证码的手机号 ，未点击发送的不做判断 */
    private String validationCodePhoneNum = "";

    /**
     * setContentView must run before initView because initView looks up every widget by id, and
     * the logic objects are built first so listeners can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        setContentView(R.layout.activity_register);
        userLogic = new UserLogic(this);
        shopLogic = new ShopLogic(this);
        mUserInfoLogic = new UserInfoLogic(this);
        initView();
    }

    /**
     * 倒计时
     */
    private void countDown() {
        // A new timer is built on each successful captcha response; the button is disabled on each
        // tick and re-enabled only in onFinish, so it cannot be pressed again during the 60
        // seconds.
        countDownTimer = new CountDownTimer(READY_TIMES, GAP_TIMES) {
            @Override
            public void onTick(long millisUntilFinished) {
                cidBtn.setTextColor(getResources().getColor(R.color.text_11));
                // Integer division drops the remainder, e.g. 45320 ms left shows "45s".
                cidBtn.setText(millisUntilFinished / 1000 + "s");// 显示剩余秒数
                // 倒计时期间按钮不可点击
                cidBtn.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Restores the normal colour and label once the countdown ends.
                cidBtn.setTextColor(getResources().getColor(R.color.special_topbar));
                cidBtn.setText("发送验证码");
                //当所需时间完成时，开启按钮的点击事件。
                cidBtn.setEnabled(true);
            }

        };
        countDownTimer.start();
    }

    // 初始化控件
    private void initView() {
        //title
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setLeftImage(com.telnoren.platform.R.drawable.back);
        mTopTitleView.setMiddleText("新用户注册");
        mTopTitleView.setMiddleTextColor(getResources().getColor(com.just.library.R.color.white));
        mTopTitleView.setTopBackground(getResources().getColor(R.color.special_topbar));
        //手机
        phoneNumEdit = (EditTextDeleteView) findViewById(R.id.register_userid_edit2);

        cidEdit = (EditText) findViewById(R.id.register_yanzheng_edit1);
        cidBtn = (TextView) findViewById(R.id.get_yanzheng);
        pwdPhoneEdit = (EditTextDeleteView) findViewById(R.id.register_repassword_edit2);
        finishPhoneBtn = (Button) findViewById(R.id.finish_phone_btn1);
        ruleView = (TextView) findViewById(R.id.register_services_email_btn1);
        checkImg = (ImageView) findViewById(R.id.register_services_check_img);

        // Tapping the checkbox flips isChecked and swaps its icon, then re-evaluates the submit
        // button, because the agreement is one of the enable conditions.
        checkImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (isChecked) {
                    isChecked = false;
                    checkImg.setImageResource(R.drawable.gouxuanno);
                } else {
                    isChecked = true;
                    checkImg.setImageResource(R.drawable.choose_new);
                }

                setRegistStyle(veryflyCanRegist());

            }
        });

        // The back arrow logs a click event before closing the screen, matching the hardware back
        // key in onKeyDown.
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","返回"));
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        ruleView.setOnClickListener(ruleListener);
        cidBtn.setOnClickListener(CIDListener);
        finishPhoneBtn.setOnClickListener(finishListener);

        // All three inputs share one watcher, so editing any of them re-evaluates the submit
        // button.
        phoneNumEdit.addTextChangedListener(mTextWatcher);
        pwdPhoneEdit.addTextChangedListener(mTextWatcher);
        cidEdit.addTextChangedListener(mTextWatcher);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Only the after-change callback is used; the recomputation needs the final text.
        @Override
        public void afterTextChanged(Editable s) {
            setRegistStyle(veryflyCanRegist());
        }
    };

    /**
     * 是否满足注册的条件
     * @return 是否可点击状态
     */
    private boolean veryflyCanRegist() {
        // Checks presence only: all three fields must be non-empty and the agreement accepted.
        // Format checks are left to the submit listener, so e.g. phone "1" with any captcha and
        // password still enables the button.
        if (!TextUtils.isEmpty(phoneNumEdit.getText()) &&
                !TextUtils.isEmpty(cidEdit.getText()) &&
                !TextUtils.isEmpty(pwdPhoneEdit.getText()) && isChecked) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps the button background and enabled state in step; true gives the active drawable and
     * enables it.
     */
    private void setRegistStyle(boolean canRegist){
        if (canRegist) {
            finishPhoneBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.anniuok));
            finishPhoneBtn.setEnabled(true);
        } else {
            finishPhoneBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.anniuno));
            finishPhoneBtn.setEnabled(false);
        }
    }

    // 进行注册的监听器
    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // 用户阅读并同意服务协议
            if (!isChecked) {
                ToastUtils.show(RegisterActivity.this, "请先同意《示例网服务协议》", 1);
                return;
            }


            sUserPhone = phoneNumEdit.getText().toString();
            if (TextUtils.isEmpty(sUserPhone)) {
                ToastUtils.show(RegisterActivity.this, "请输入手机号", 1);
                return;
            } else if (!StringUtils.isPhoneNumber(sUserPhone)) {
                ToastUtils.show(RegisterActivity.this, "请输入正确的手机号", 1);
                return;
            }

            // 判断验证码
            sCaptcha = cidEdit.getText().toString();
            if (TextUtils.isEmpty(sCaptcha)) {
                ToastUtils.show(RegisterActivity.this, "请输入验证码", 1);
                return;
            }

            // 判断密码格式
            final String pwdStr = pwdPhoneEdit.getText().toString();
            // msg serves only as a marker for whether to stop; the toast shown uses fixed text
            // rather than msg.
            String msg = "";

            if (TextUtils.isEmpty(pwdStr)) {
                msg = getString(R.string.regist_password_null);
            } else if (pwdStr.length() < 6 || pwdStr.length() > 16) {
                msg = getString(R.string.regist_password_error);
            }
            if (!"".equals(msg)) {
                ToastUtils.show(RegisterActivity.this, "输入正确的密码，大于六位", 1);
                return;
            }

            // 开始注册请求网络
            if (cVid != null && !"".equals(cVid)) {
                // 判断两次手机号
                if (!TextUtils.isEmpty(validationCodePhoneNum) && validationCodePhoneNum.equals(sUserPhone)) {
                    // Keeps the submitted phone and password in fields as well as passing them on.
                    phone = sUserPhone;
                    pwdPhone = pwdStr;
                    String codeStr = "";
                    // An empty string is passed as the SpCode argument.
                    register(sUserPhone, pwdStr, cVid, sCaptcha, codeStr);
                } else {
                    ToastUtils.show(RegisterActivity.this, "验证码与手机号不匹配", 1);
                }
            } else {
                ToastUtils.show(RegisterActivity.this, "请获取验证码", 1);
            }

        }
    };

    // 获取验证码的监听器
    private View.OnClickListener CIDListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Validates the phone with the same rules as submit before any network call, so an
            // invalid number never gets a captcha.
            sUserPhone = phoneNumEdit.getText().toString();
            if (TextUtils.isEmpty(sUserPhone)) {
                ToastUtils.show(RegisterActivity.this, "请输入手机号", 1);
                return;
            } else if (!StringUtils.isPhoneNumber(sUserPhone)) {
                ToastUtils.show(RegisterActivity.this, "请输入正确的手机号", 1);
                return;
            }

            progress.showLoading();

            // checkCaptate shows the loading indicator again and dismisses it in its callback
            // whatever the result.
            checkCaptate();
        }
    };

    // 跳转到服务协议
    private View.OnClickListener ruleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the service agreement in BridgeWebActivity; is_have_url tells that screen a
            // url extra is supplied.
            Intent intent = new Intent(RegisterActivity.this, BridgeWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_have_url", true);
            bundle.putString("url", "http://app.example/maijiaban/4.0.0/service-agreement.html");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    String email = "";
    String pwd = "";
    String types = "";

    String phone = "";
    String pwdPhone = "";

    // 请求数据
    private void register(String mobile, String pwd, String vid, String captcha, String SpCode) {
        // The loading indicator is dismissed on every exit path below: each exception branch, and
        // both result branches of the callback.
        progress.showLoading();
        //注册接口中加入指纹参数
        String DFPStr = "";
        // Each of the three exception types dismisses loading, shows a failure toast and returns,
        // so no register request is sent without this value.
        try {
            DFPStr = FRMS.getInstance().get(3000L);
        } catch (TimeoutException e) {
            progress.dismisLoading();
            ToastUtils.show(RegisterActivity.this, "注册失败", 1);
            e.printStackTrace();
            return;
        } catch (InternalException e) {
            progress.dismisLoading();
            ToastUtils.show(RegisterActivity.this, "注册失败", 1);
            e.printStackTrace();
            return;
        } catch (InvalidStateException e) {
            progress.dismisLoading();
            ToastUtils.show(RegisterActivity.this, "注册失败", 1);
            e.printStackTrace();
            return;
        }

        // The FRMS value is sent with the phone, password, vid, captcha and SpCode.
        userLogic.doRegister(mobile, pwd, vid, captcha, SpCode, DFPStr, new ZBJCallback<UserRegisterResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Result code 0 means success: the click is logged, the phone is stored as the
                // username for login, and LoginActivity is started; this activity is not finished
                // here. Any other code only hides the loading indicator.
                if (responseData.getResultCode() == 0) {
                    progress.dismisLoading();
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","注册"));
                    ToastUtils.show(RegisterActivity.this, "注册成功", 2);
                    // 保存登录的username，username是手机号或者邮箱
                    WitkeySettings.setUserName(mobile);

                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    progress.dismisLoading();
                }
            }

        }, true);

    }

    /*** 请求用户信息的数据 */
    @Override
    public void doUserInfo() {
        // On success the user is read from UserCache rather than from the response, then saved to
        // settings before the login flag and broadcast are set.
        progress.showLoading();
        mUserInfoLogic.doMainUser(new ZBJCallback<UserInfo>() {

            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    //缓存昵称
                    UserInfo user = UserCache.getInstance().getUser();
                    WitkeySettings.saveUserInfo(user);
                    //广播
                    MainFragmentActivity.isLogin = true;
                    // Broadcasts the favority action so receivers can react to the new login.
                    Intent it = new Intent().setAction("android.intent.action.favority");
                    sendBroadcast(it);
                    //登录后 初始化融云
                    ZBJImEvent.getInstance().doConnect(new ConnectRongCloudStatusListener() {
                        @Override
                        public void onTokenIncorrect(String info) {
                        }

                        @Override
                        public void onSuccess(String s) {
                            // 登录后 发起请求融云联系人缓存数据
                            ZBJImEvent.getInstance().getConversationListDataForCache();

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    //判断是否开店进入主页面
                    isTurnInto();
                } else {
                    progress.dismisLoading();
                }
            }

        }, true);

    }

    /**
     * 获取验证码
     */
    private void checkCaptate() {
        // On success the vid is stored and the phone is re-read from the field at response time,
        // so that text becomes validationCodePhoneNum; a failed response only hides the loading
        // indicator and leaves any earlier vid in place.
        progress.showLoading();
        userLogic.doCaptcha(sUserPhone, new ZBJCallback<CaptchaResponse>() {

            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                if (responseData.getResultCode() == 0) {
                    cVid = ((CaptchaResponse) responseData.getResponseInnerParams())
                            .getVid();
                    validationCodePhoneNum = phoneNumEdit.getText().toString();
                    ToastUtils.show(RegisterActivity.this, "验证码已发送", 3);
                    // The countdown starts only after a successful response, so a failed request
                    // leaves the button usable.
                    countDown();
                }
            }

        }, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key logs the same click event as the title bar's back arrow, then falls through
        // to default handling, which closes the screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","返回"));
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断是否开店
     */
    private void isTurnInto() {
        // Both result branches open MainFragmentActivity with CLEAR_TOP and BROUGHT_TO_FRONT and
        // finish this screen, so the shop check's outcome does not change the destination.
        progress.showLoading();
        shopLogic.isOpenShop(new ZBJCallback<IsOpenShopResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    IsOpenShopResponse response = (IsOpenShopResponse) responseData.getResponseInnerParams();
                    response.getOpenShop();
                    Intent intent = new Intent(RegisterActivity.this, MainFragmentActivity.class);
                    // CLEAR_TOP removes any activities above an existing MainFragmentActivity in
                    // the task instead of stacking a new one on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    RegisterActivity.this.startActivity(intent);
                    RegisterActivity.this.finish();
                } else {
                    Intent intent = new Intent(RegisterActivity.this, MainFragmentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    RegisterActivity.this.startActivity(intent);
                    RegisterActivity.this.finish();
                }
            }
        });

    }
}
