/*
 * Second step of changing the bound phone: the user enters a new number, requests an SMS code for
 * it, then submits the code to bind that number. The image captcha and its vid arrive in the
 * launching intent and are sent with the SMS request; for sub-accounts, the vid and type returned
 * by that request are then sent with the bind request, so a code must be requested before binding.
 * Sub-accounts go through UserInfoLogic while other users go through LoginSDKCore. One loading
 * dialog is shown before each request and dismissed in its callback, and a one-minute timer locks
 * the resend button after a code is sent.
 */
package com.alvatia.app.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.container.ZbjContainer;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.ModifyPhoneVerifyNewResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.CaptchaNewRequest;
import com.alvatia.bundle_userinfo.model.CaptchaNewResponse;
import com.alvatia.bundle_userinfo.model.CertMobileNewRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * 修改手机验证第二步
 */
public class FinishBindPhoneActivity extends ZbjBaseActivity implements
        View.OnClickListener {
    private TopTitleView mTopTitleView;
    private EditText edPhone, edIdentify;
    private TextView tvOk, tvIdentify;
    private CountDownTimer cTime;
    /**
     * Read from the launching intent and sent only with the sub-account SMS request.
     */
    private String mCaptcha;// 验证码
    private int mVid;// 图片验证码vid
    private String sCaptcha;// 短信验证码
    private int cVid;// 短信验证码vid
    /**
     * Verification type returned by the sub-account SMS request and sent back with the bind
     * request.
     */
    private int vType;
    // 每分钟的毫秒数
    private final int MINUTE = 60 * 1000;
    // 每秒的毫秒数
    private final int SECOND = 1000;
    private UserInfoLogic userLogic;// 用户数据类
    // 当前获取短信验证码的手机号码
    private String validationCodePhoneNum = "";
    private ZBJLoadingProgress progress = null;
    /**
     * Type read from the intent extras and sent as vType on the sub-account SMS request.
     */
    private int mType;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_bind_phone);
        // The same loading dialog object serves both the SMS request and the bind request.
        progress = ZBJLoadingProgress.getLoadingObject(this);
        userLogic=new UserInfoLogic(this);
        initView();
        initData();
    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setMiddleText("修改手机认证");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        tvOk = (TextView) findViewById(R.id.login_bt);
        tvOk.setOnClickListener(this);
        // Starts disabled; the text watcher enables it only once both the phone field and the code
        // field hold text.
        tvOk.setEnabled(false);

        tvIdentify = (TextView) findViewById(R.id.tvIdentify);
        tvIdentify.setOnClickListener(this);
        edIdentify = (EditText) findViewById(R.id.msgIdentify);
        edIdentify.addTextChangedListener(mTextWatcher);
        edPhone = (EditText) findViewById(R.id.edPhone);
        edPhone.addTextChangedListener(mTextWatcher);

        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {

            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Precondition: the launching intent must carry extras, since getExtras() is used
        // directly; the image captcha value and vid from the previous step are read here.
        mCaptcha = bundle.getString("mCaptcha");
        mVid = bundle.getInt("mVid");
        mType = bundle.getInt("mType");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvIdentify:
            // An empty number and a malformed number are rejected with separate toasts before any
            // request is made.
            if ("".equals(edPhone.getText().toString())) {
                ToastUtils.show(FinishBindPhoneActivity.this, "请输入手机号码", 1);
                return;
            }
            if (!StringUtils.isPhoneNumber(edPhone.getText().toString())) {
                ToastUtils.show(FinishBindPhoneActivity.this, "请输入正确的手机号码", 1);
                return;
            }
            checkCaptate(edPhone.getText().toString());
            
            break;
        case R.id.login_bt:
            next();
            break;
        default:
            break;
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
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
            // Runs after an edit in either field and re-checks both, so clearing either one
            // disables the confirm button again.
            setOkStyle(!TextUtils.isEmpty(edIdentify.getText().toString())
                    && !TextUtils
                            .isEmpty(edPhone.getText().toString()));
        }
    };

    // 设置登录按钮的状态
    private void setOkStyle(boolean canLogin) {
        if (canLogin) {
            tvOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.anniuok));
            tvOk.setEnabled(true);
        } else {
            tvOk.setBackgroundDrawable(getResources().getDrawable(R.drawable.anniuno));
            tvOk.setEnabled(false);
        }
    }

    // 验证码倒计时
    private void countDown() {
        // Counts down 60,000 ms in 1,000 ms ticks; each tick shows whole remaining seconds, e.g.
        // 45,300 ms left gives 45,300 / 1000 = 45, shown as "45s", and keeps the resend button
        // disabled until onFinish restores it.
        cTime = new CountDownTimer(MINUTE, SECOND) {
            // 计时过程
            @Override
            public void onTick(long l) {
                tvIdentify.setText((l / SECOND) + "s");
                tvIdentify.setEnabled(false);
            }

            // 计时完毕时触发
            @Override
            public void onFinish() {
                tvIdentify.setText("重新获取");
                tvIdentify.setEnabled(true);
            }
        };

        cTime.start();
    }

    // 获取短信验证后进行下一步
    public void next() {
        // The typed code is kept in sCaptcha because doBindUserPhone sends that field rather than
        // reading the view again.
        sCaptcha = edIdentify.getText().toString();
        if (TextUtils.isEmpty(sCaptcha)) {
            ToastUtils.show(FinishBindPhoneActivity.this, "请先输入验证码", 1);
        } else {
            if ("".equals(edPhone.getText().toString())) {
                ToastUtils.show(FinishBindPhoneActivity.this, "请输入手机号码", 1);
            } else if ("".equals(edIdentify.getText().toString())) {
                ToastUtils.show(FinishBindPhoneActivity.this, "请输入验证码", 1);
            } else {
                doBindUserPhone();
            }
        }
    }

    // 请求发送短信验证码
    private void checkCaptate(final String phoneNum) {
        // 显示ProgressDialog
        progress.showLoading();
        // Sub-accounts send the image captcha, vid, type and new number through UserInfoLogic;
        // other accounts ask LoginSDKCore to text the number.
        if (UserCache.getInstance().isSubAccount()) {
            CaptchaNewRequest request = new CaptchaNewRequest();
            request.setCaptcha(mCaptcha);
            request.setMobile(phoneNum);
            request.setvId(mVid);
            request.setvType(mType);
            userLogic.doGetCaptchaByNewBindPhone(request, new ZBJCallback<CaptchaNewResponse>() {

                @Override
                public void onComplete(ZBJResponseData responseData) {
                    progress.dismisLoading();
                    if (responseData.getResultCode() == 0) {

                        // On success the countdown starts and the returned vid and type are stored
                        // for the later bind request.
                        countDown();
                        CaptchaNewResponse data = (CaptchaNewResponse) responseData.getResponseInnerParams();
                        cVid = data.getVid();
                        vType = data.getvType();
                        // 存储验证码要发送过去的手机号码
                        validationCodePhoneNum = edPhone.getText().toString();
                        ToastUtils.show(FinishBindPhoneActivity.this, "验证码已发送", 3);
                    } else {
                        // A result code of 4 with error code 8 shows a toast asking to verify the
                        // phone again; other failures only close the loading dialog.
                        if (responseData.getResultCode() == 4) {
                            if (responseData.getResponseBSData().getErrCode() == 8) {
                                ToastUtils.show(FinishBindPhoneActivity.this, "请重新验证手机", 1);
                            }
                        }
                    }
                }
            });
        } else {
            LoginSDKCore.getInstance().modifyPhoneSms(phoneNum, new SimpleBaseCallBack<BaseResponse>() {

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    Toast.makeText(FinishBindPhoneActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    countDown();
                    progress.dismisLoading();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // The SDK's error message is shown to the user as given.
                    Toast.makeText(FinishBindPhoneActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    progress.dismisLoading();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so its ticks stop updating this activity's views after it is
        // destroyed.
        if (cTime != null) {
            cTime.cancel();
            cTime = null;
        }
    }

    // 绑定新手机
    private void doBindUserPhone() {
        progress.showLoading();
        // Sub-accounts bind with the SMS code plus the vid and type from the SMS response; other
        // accounts pass the typed number and code to LoginSDKCore.
        if (UserCache.getInstance().isSubAccount()) {
            CertMobileNewRequest request = new CertMobileNewRequest();
            request.setCaptcha(sCaptcha);
            request.setvId(cVid);
            request.setvType(vType);
            userLogic.doBindUserPhone(request, new ZBJCallback<ZbjBaseResponse>() {

                @Override
                public void onComplete(ZBJResponseData responseData) {
                    progress.dismisLoading();
                    if (responseData.getResultCode() == 0) {
                        // On success two broadcasts are sent, the cached user's mobile is set to
                        // the new number, and step one is closed together with this screen.
                        Intent intent = new Intent();
                        intent.setAction("com.alvatia.app.store.refresh");
                        sendBroadcast(intent);

                        ToastUtils.show(FinishBindPhoneActivity.this, "绑定成功", 2);
                        UserCache.getInstance().getUser().setUsermobile(edPhone.getText().toString());
                        Intent it = new Intent().setAction("android.intent.action.bindphonereceiver");
                        sendBroadcast(it);
                        // 关闭修改手机号第一步界面
                        ZbjContainer.getInstance().finishActivity(ChangeBindPhoneActivity.class.getSimpleName());
                        finish();
                    }
                }
            });
        } else {
            LoginSDKCore.getInstance().modifyPhoneVerifyNew(edPhone.getText().toString(), sCaptcha, new SimpleBaseCallBack<ModifyPhoneVerifyNewResponse>() {

                @Override
                public void onSuccess(ModifyPhoneVerifyNewResponse modifyPhoneVerifyOldResponse) {
                    // On success this path closes this screen.
                    progress.dismisLoading();
                    finish();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Toast.makeText(FinishBindPhoneActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    progress.dismisLoading();
                }
            });
        }
    }
}
