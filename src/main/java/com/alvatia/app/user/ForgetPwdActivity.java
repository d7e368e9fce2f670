/*
 * Sets a new password at the end of password recovery, using the phone number and
 * verification-code data handed over in the intent extras. The phone number is shown in a text
 * view. A shared text watcher enables the confirm button only while the phone and both password
 * fields are non-empty. Pressing the button runs validateData, which also copies the field values
 * into the s* fields, and then resetPassword sends the code, its id and type and the new password
 * through UserLogic. On a zero result code it logs a click, shows a success toast and returns to
 * LoginActivity.
 */
package com.alvatia.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * 重新设置密码界面
 *
 */
public class ForgetPwdActivity extends BaseActivity {

    /**
     * Extras keys read in initBundleData; KEY_PHONE is also used by
     * ForgetPasswordPhoneInputActivity when it passes the number on.
     */
    public final static String KEY_PHONE = "user_phone";
    public final static String KEY_VALIDATION_CODE = "validation_code";
    public final static String KEY_VALIDATION_CODE_ID = "validation_code_id";
    public final static String KEY_VALIDATION_CODE_TYPE = "validation_code_type";

    private TopTitleView mTopTitleView;
    private EditTextDeleteView etPwd,etAgainPwd;
    private TextView next,etPhone;
    private UserLogic mUserlogic;

    /**
     * Filled once from the intent extras and sent unchanged with the reset request.
     */
    private String mValidationCode;
    private String sUserPhone, sNewPwd, sAgainPwd;
    private int mValidationCodeId, mValidationCodeType;
    private ZBJLoadingProgress mProgress = ZBJLoadingProgress.getLoadingObject(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        mUserlogic = new UserLogic(this);
        initBundleData();
        initView();
        initListener();
    }

    private void initBundleData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // With no extras at all, the fields keep Java defaults (null strings, 0 ids). With extras
        // but missing keys, they get "" and 0. In both cases validateData rejects the missing
        // code.
        if (bundle != null) {
            sUserPhone = bundle.getString(KEY_PHONE, "");
            mValidationCode = bundle.getString(KEY_VALIDATION_CODE, "");
            mValidationCodeId = bundle.getInt(KEY_VALIDATION_CODE_ID, 0);
            mValidationCodeType = bundle.getInt(KEY_VALIDATION_CODE_TYPE, 0);
        }
    }

    private void initView() {
        etPhone = (TextView) findViewById(R.id.etPhone);
        etPwd = (EditTextDeleteView) findViewById(R.id.etPwd);
        etAgainPwd = (EditTextDeleteView) findViewById(R.id.etAgainPwd);
        next = (TextView) findViewById(R.id.login_bt);
        // Shows the handed-over number; validateData reads it back from this view rather than
        // using the extra directly.
        etPhone.setText(sUserPhone);

        // Both password fields share one watcher, so a change in either re-evaluates the button.
        etPwd.addTextChangedListener(mTextWatcher);
        etAgainPwd.addTextChangedListener(mTextWatcher);

        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setLeftImage(com.telnoren.platform.R.drawable.back);
        mTopTitleView.setMiddleText("设置密码");
        mTopTitleView.setMiddleTextColor(getResources().getColor(com.just.library.R.color.white));
        mTopTitleView.setTopBackground(getResources().getColor(R.color.special_topbar));
    }


    private void initListener() {
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateData())
                    return;

                // resetPassword sends sNewPwd, which validateData has just stored, so this order
                // must be kept.
                resetPassword();
            }
        });
    }

    private void resetPassword() {
        mProgress.showLoading();
        mUserlogic.doReSetPwd(mValidationCode, sNewPwd, mValidationCodeId, mValidationCodeType,
                new ZBJCallback<ZbjBaseResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        mProgress.dismisLoading();
                        if (zbjResponseData.getResultCode() == 0) {
                            // The confirm click is logged only after the server accepts the reset.
                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "确定"));
                            ToastUtils.show(ForgetPwdActivity.this, "修改密码成功", 2);
                            Intent intent = new Intent(ForgetPwdActivity.this, LoginActivity.class);
                            // CLEAR_TOP closes any activities above an existing LoginActivity in
                            // the task so that instance comes to the front; finish() then removes
                            // this screen as well.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, true);
    }

    /**
     * Checks run in order and stop at the first failure: code present, phone present and
     * well-formed, new password present, 6–16 characters, only allowed characters, and both
     * entries equal. For example, "abc12" fails on length, "abc12!" fails the character check, and
     * "abc123" against "abc124" fails as a mismatch.
     */
    public boolean validateData() {
        sUserPhone = "" + etPhone.getText();
        sNewPwd = "" + etPwd.getText();
        sAgainPwd = "" + etAgainPwd.getText();

        if (TextUtils.isEmpty(mValidationCode)) {
            ToastUtils.show(this, "请输入验证码", 1);
            return false;
        }

        if (TextUtils.isEmpty(sUserPhone)) {
            ToastUtils.show(this, "请输入手机号", 1);
            return false;
        }

        if (!StringUtils.isPhoneNumber(sUserPhone)) {
            ToastUtils.show(this, "请输入正确的手机号", 1);
            return false;
        }

        if (TextUtils.isEmpty(sNewPwd)) {
            ToastUtils.show(this, "请输入新密码", 1);
            return false;
        }

        // The bounds are inclusive: 6 and 16 characters pass, while 5 and 17 fail.
        if (sNewPwd.length() < 6 || sNewPwd.length() > 16) {
            ToastUtils.show(this, getResources().getString(R.string.regist_password_error), 1);
            return false;
        }
        // The character class lists A-Z, a-z, 0-9 and the comma, so only those characters are
        // accepted; the length is already limited by the check above.
        if (!sNewPwd.matches("[A-Z,a-z,0-9]*")) {
            ToastUtils.show(this, getResources().getString(R.string.regist_password_error), 1);
            return false;
        }

        if (!sAgainPwd.equals(sNewPwd)) {
            ToastUtils.show(this, "两次密码输入不一致", 1);
            return false;
        }

        return true;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setUpdatePwdStyle(veryflyCanUpdatePwd());
        }
    };

    /**
     * True only when all three views hold text. The watcher listens only to the password fields,
     * so a change to the phone view alone does not re-run this check.
     */
    private boolean veryflyCanUpdatePwd() {
        return !TextUtils.isEmpty(etPhone.getText()) && !TextUtils.isEmpty(etAgainPwd.getText())
                && !TextUtils.isEmpty(etPwd.getText());
    }

    @SuppressWarnings("deprecation")
    private void setUpdatePwdStyle(boolean canRegist) {
        // Swaps the background between the anniuok and anniuno drawables and sets the enabled
        // state to match.
        if (canRegist) {
            next.setBackgroundDrawable(getResources().getDrawable(R.drawable.anniuok));
            next.setEnabled(true);
        } else {
            next.setBackgroundDrawable(getResources().getDrawable(R.drawable.anniuno));
            next.setEnabled(false);
        }
    }
}
