/*
 * A screen that binds a phone number to the logged-in user in two requests. Asking for a captcha
 * checks the number, sends request type 99 and starts a 60-second CaptchaCountdownTimer. The vid
 * that mUserController returns when that request succeeds is kept for later. Submitting requires a
 * number, a captcha and that vid, then sends request type 19 with the user's token. When 19
 * succeeds the cached user mobile is updated, a broadcast is sent and the screen closes.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.net.IResponse;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.register.CertMobileRequest;
import com.alvatia.witkey.model.user.CaptchaRequest;

/**
 * 绑定手机
 * 
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    EditText phoneEdit = null;
    EditText captchaEdit = null;
    TextView getCaptchaText = null;
    TextView uploadCaptchaText = null;
    /**
     * Stays empty until request 99 succeeds; submitBinding refuses to send anything while it is
     * empty.
     */
    private String vid = "";
    private CaptchaRequest captchaRequest = null;
    private CertMobileRequest certRequest = null;
    private CountDownTimer captchaTimer = null;

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.bind_phone_edit);
        captchaEdit = (EditText) findViewById(R.id.bind_capture_edit);
        getCaptchaText = (TextView) findViewById(R.id.bind_get_capture);
        uploadCaptchaText = (TextView) findViewById(R.id.upload_capture);
        // Submit starts disabled and grey; inputWatcher enables it once there is text.
        uploadCaptchaText.setEnabled(false);
        uploadCaptchaText.setTextColor(getResources().getColor(R.color.text_2));

        // One watcher serves both fields and only looks at the field just edited. For example,
        // typing "138" into the phone field enables submit even when the captcha field is empty.
        phoneEdit.addTextChangedListener(inputWatcher);
        captchaEdit.addTextChangedListener(inputWatcher);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(this);
        uploadCaptchaText.setOnClickListener(this);
        getCaptchaText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.upload_capture:
                submitBinding();
                break;
            case R.id.bind_get_capture:
                validateAndRequestCaptcha();
                break;
            default:
                break;
        }
    }

    /** 申请验证码 */
    private void requestCaptcha(String mobile) {
        captchaRequest = new CaptchaRequest();
        captchaRequest.setMobile(mobile);
        // 99 is the request type that onSuccess matches to store the vid.
        mUserController.sendRequest(99, captchaRequest);
    }

    /** 绑定手机提交 */
    private void submitBinding() {
        // Only exactly empty text is refused; a field holding spaces passes.
        if ("".equals(phoneEdit.getText().toString())) {
            Toast.makeText(BindPhoneActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if ("".equals(captchaEdit.getText().toString())) {
            Toast.makeText(BindPhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if ("".equals(vid)) {
            Toast.makeText(BindPhoneActivity.this, "请先获取验证码", Toast.LENGTH_SHORT).show();
        } else {
            submitCertification();
        }
    }

    /** 请求验证手机 */
    private void submitCertification() {
        certRequest = new CertMobileRequest();
        certRequest.setCaptcha(captchaEdit.getText().toString());
        certRequest.setMobile(phoneEdit.getText().toString());
        certRequest.setVid(vid);
        certRequest.setToken(unnamed.UserSession.getLoginUser().getToken());
        // 19 is the request type that onSuccess handles as a finished binding.
        mUserController.sendRequest(19, certRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_layout);
        initViews();
    }

    TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                uploadCaptchaText.setTextColor(getResources().getColor(R.color.enter_text));
                uploadCaptchaText.setEnabled(true);
            } else {
                uploadCaptchaText.setEnabled(false);
                uploadCaptchaText.setTextColor(getResources().getColor(R.color.text_2));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /** 验证和请求验证码 */
    private void validateAndRequestCaptcha() {
        if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
            Toast.makeText(BindPhoneActivity.this, "请输入手机号码", Toast.LENGTH_LONG).show();
        } else if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
            Toast.makeText(BindPhoneActivity.this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
        } else {
            requestCaptcha(phoneEdit.getText().toString());
            // The countdown starts right after sending, whether or not the request later succeeds.
            startCountdown();
        }
    }

    /** 启动验证码的请求倒计时 */
    private void startCountdown() {
        // 60000 ms with 1000 ms ticks gives about 60 ticks.
        captchaTimer = new CaptchaCountdownTimer(BindPhoneActivity.this, 60000L, 1000L);
        captchaTimer.start();
    }

    @Override
    public void onSuccess(int requestType) {
        switch (requestType) {
            case 99: // 获取验证码
                // Overwrites any earlier vid, so only the latest captcha request's vid is
                // submitted.
                vid = mUserController.getVid();
                Toast.makeText(this, "验证码已发送", Toast.LENGTH_LONG).show();
                break;

            case 19: // 绑定手机
                Toast.makeText(BindPhoneActivity.this, "手机号" + phoneEdit.getText().toString() + "绑定成功", Toast.LENGTH_SHORT)
                        .show();
                // The cached mobile is set before the broadcast goes out, so receivers that read
                // the login user see the new number.
                unnamed.UserSession.getLoginUser().setUsermobile(phoneEdit.getText().toString());
                Intent intent = new Intent();
                intent.setAction("android.intent.action.bindphonereceiver");
                sendBroadcast(intent);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Failures are ignored, so vid and the fields keep their values and the user can try again.
     */
    @Override
    public void onFailed(int requestType, IResponse errResponse) {
    }
}
