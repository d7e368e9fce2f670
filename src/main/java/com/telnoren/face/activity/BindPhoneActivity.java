/*
 * Confirms a phone number by SMS code in two server calls. sendVerification checks the number,
 * requests a code, stores the returned entity with its verKey and remembers which number the code
 * went to. onMobileVerify sends the typed code with that verKey; on result code "1" it saves the
 * number to Session.mobile and finishes with RESULT_OK. The number field is locked when Session
 * already has a mobile. The next button is enabled only while both fields hold text.
 */
package com.telnoren.face.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnoren.face.R;
import com.telnoren.face.config.Config;
import com.telnoren.face.config.Constants;
import com.telnoren.face.custom.TimeHandler;
import com.telnoren.face.network.HttpManager;
import com.telnoren.face.network.biz.BaseBiz;
import com.telnoren.face.network.biz.MobileBiz;
import com.telnoren.face.network.entity.BaseEntity;
import com.telnoren.face.network.entity.MobileVerifyEntity;
import com.telnoren.face.session.Session;
import com.telnoren.face.util.ToastUtils;
import com.telnoren.face.util.Utils;

/**
 * 绑定手机号：发送短信验证码，再用发送时返回的 verKey 校验验证码，校验通过后以 RESULT_OK 返回
 */
public class BindPhoneActivity extends Activity implements View.OnClickListener, TextWatcher {

    private TextView mMobileText;
    private EditText mVerCodeText;
    private Button mVerCodeBtn;
    private Button mNextBtn;
    private MobileBiz mBiz;
    private HttpManager httpManager;
    /**
     * Set only by a successful send; onMobileVerify refuses to run while this or its verKey is
     * null.
     */
    private MobileVerifyEntity entity;
    /**
     * The number the code was sent to, copied at send time. It is saved on success even if the
     * field was edited after sending.
     */
    private String mSentMobile;

    /**
     * The caller must handle onActivityResult with Constants.INTO_BINDPHONE_PAGE and treat
     * RESULT_OK as bound.
     */
    public static void bindPhone(Activity activity) {
        activity.startActivityForResult(new android.content.Intent(activity, BindPhoneActivity.class),
                Constants.INTO_BINDPHONE_PAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_phone_ver_layout);
        mBiz = new MobileBiz();
        httpManager = new HttpManager(this);
        mMobileText = findViewById(R.id.face_phone_edit);
        mVerCodeText = findViewById(R.id.face_verifycode_edit);
        mVerCodeBtn = findViewById(R.id.face_verifycode_send_btn);
        mNextBtn = findViewById(R.id.next_btn);
        mVerCodeBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mMobileText.addTextChangedListener(this);
        mVerCodeText.addTextChangedListener(this);
        // A known mobile is shown but cannot be edited, so codes can only go to that number; with
        // none, the user types one.
        if (TextUtils.isEmpty(Session.mobile)) {
            mMobileText.setText("");
            mMobileText.setEnabled(true);
        } else {
            mMobileText.setText(Session.mobile);
            mMobileText.setEnabled(false);
        }
        // Starts disabled; afterTextChanged enables it once both fields have text.
        mNextBtn.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.face_verifycode_send_btn) {
            sendVerification();
        } else if (view.getId() == R.id.next_btn) {
            onMobileVerify();
        }
    }

    private void sendVerification() {
        final String mobile = mMobileText.getText().toString();
        // Invalid numbers stop here with a toast, before any request or countdown.
        if (!Utils.isMobile(mobile)) {
            ToastUtils.show(this, getString(R.string.enter_real_phone_number));
            return;
        }
        httpManager.sendPostRequest(Config.getURL_GET_VERIFICATION(), mBiz.onSendVertify(mobile), 0,
                new HttpManager.IHttpCallback<String>() {
                    @Override
                    public void onSuccess(int target, String msg) {
                        // The countdown starts only after a successful send, so a failed request
                        // leaves the button usable.
                        new TimeHandler(mVerCodeBtn, getString(R.string.get_verification)).beginVerifyTime();
                        entity = mBiz.parseString2Entity(msg);
                        // Saving the number here, not when the code is checked, ties the stored
                        // mobile to the code actually sent.
                        mSentMobile = mobile;
                        ToastUtils.show(BindPhoneActivity.this, getString(R.string.send_verity_code_ok));
                    }

                    @Override
                    public void onFail(int target, String msg) {
                        ToastUtils.show(BindPhoneActivity.this, msg);
                    }
                });
        // Runs right after the request is queued, not when it finishes, so focus moves to the code
        // field even if the send fails.
        mVerCodeText.requestFocus();
    }

    private void onMobileVerify() {
        // Guards against pressing next before any code was sent, or after a send whose response
        // had no verKey.
        if (entity == null || entity.getVerKey() == null) {
            ToastUtils.show(this, "请点击获取验证码按钮");
            return;
        }
        httpManager.sendPostRequest(Config.getURL_MOBILE_VERIFICATION(),
                mBiz.onMobileVertify(mVerCodeText.getText().toString(), entity.getVerKey()), 0,
                new HttpManager.IHttpCallback<String>() {
                    @Override
                    public void onSuccess(int target, String msg) {
                        BaseEntity result = new BaseEntity();
                        new BaseBiz().parseBaseParam(msg, result);
                        // The server's success code is "1"; any other code shows the server's own
                        // message and keeps the screen open.
                        if ("1".equalsIgnoreCase(result.getResCode())) {
                            // Session.mobile is set before finish so the caller sees the bound
                            // number once RESULT_OK arrives.
                            Session.mobile = mSentMobile;
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.show(BindPhoneActivity.this, result.getResMsg());
                        }
                    }

                    @Override
                    public void onFail(int target, String msg) {
                        ToastUtils.show(BindPhoneActivity.this, msg);
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields register this watcher, so an edit to either one recomputes the state from
        // both.
        mNextBtn.setEnabled(!TextUtils.isEmpty(mMobileText.getText())
                && !TextUtils.isEmpty(mVerCodeText.getText()));
    }
}
