/*
 * Lets the user set a new password for an account: it shows the passed-in username, takes the new
 * password twice, checks it locally, then hands username, verifyId and password to the login SDK's
 * findBackPsd call. onCreate reads the "verifyId" and "username" intent extras before initView and
 * initListener run. A shared text watcher enables the submit button once all three fields are
 * non-empty, and the click handler runs check() before submit(). The loading indicator is shown in
 * submit and dismissed by whichever SDK callback fires.
 */
package com.alvatia.witkey.account.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.model.FindBackResponse;
import com.alvatia.witkey.account.R;

/**
 * 设置新密码页面，已废弃
 */
@Deprecated
public class UpdatePasswordActivity extends ZbjBaseActivity {

    // 用户名输入框
    private EditText bundle_account_activity_forget_password_collect_password_username_view = null;

    // 新密码输入框
    private EditText bundle_account_activity_forget_password_collect_password_password_view = null;

    // 再次输入新密码输入框
    private EditText bundle_account_activity_forget_password_collect_password_reset_password_view = null;

    // 提交按钮
    private TextView bundle_account_activity_forget_password_collect_password_sure_button = null;

    // 传值的verifyId
    private String verifyId;

    // 传值的用户名
    private String username = null;

    /**
     * Loading indicator obtained in onCreate, shown when a request starts and dismissed in both
     * the success and the failure callback.
     */
    private ZBJLoadingProgress progress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag only exists from Android 6.0 (API 23), so older versions keep
        // the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// android6.0状态栏变色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏亮色
        }
        setContentView(R.layout.bundle_account_activity_forget_password_collect_password);
        // Must be created before submit can run, because both SDK callbacks call dismisLoading on
        // it.
        progress = ZBJLoadingProgress.getLoadingObject(this);
        // 获取上一个页面传过来的值
        verifyId = getIntent().getStringExtra("verifyId");
        username = getIntent().getStringExtra("username");
        // initView must run first because initListener attaches listeners to the fields it
        // assigns; the username is prefilled before the watcher is attached, so that setText does
        // not update the button state.
        initView();
        initListener();
    }

    private void initView() {

        bundle_account_activity_forget_password_collect_password_username_view = (EditText) findViewById(R.id.bundle_account_activity_forget_password_collect_password_username_view);

        bundle_account_activity_forget_password_collect_password_password_view = (EditText) findViewById(R.id.bundle_account_activity_forget_password_collect_password_password_view);

        bundle_account_activity_forget_password_collect_password_reset_password_view = (EditText) findViewById(R.id.bundle_account_activity_forget_password_collect_password_reset_password_view);

        bundle_account_activity_forget_password_collect_password_sure_button = (TextView) findViewById(R.id.bundle_account_activity_forget_password_collect_password_sure_button);
        bundle_account_activity_forget_password_collect_password_username_view.setText(username);

    }

    /**
     * 初始化所有监听事件
     */
    private void initListener() {

        // One watcher serves all three fields and rechecks every field on each edit, so the button
        // reflects the current contents whichever field changed; for example username "a",
        // password "1", repeat "" disables it.
        TextWatcher textWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                setSubmitState(!(TextUtils.isEmpty(bundle_account_activity_forget_password_collect_password_username_view.getText()) || TextUtils
                        .isEmpty(bundle_account_activity_forget_password_collect_password_password_view.getText()) || TextUtils
                        .isEmpty(bundle_account_activity_forget_password_collect_password_reset_password_view.getText())));
            }
        };
        bundle_account_activity_forget_password_collect_password_username_view.addTextChangedListener(textWatcher);
        bundle_account_activity_forget_password_collect_password_password_view.addTextChangedListener(textWatcher);
        bundle_account_activity_forget_password_collect_password_reset_password_view.addTextChangedListener(textWatcher);

        // 确定按钮的点击事件
        bundle_account_activity_forget_password_collect_password_sure_button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // An enabled button only means no field is empty, so check() still enforces length
                // and equality before anything is sent.
                if (check()) {
                    submit(bundle_account_activity_forget_password_collect_password_username_view.getText().toString(), bundle_account_activity_forget_password_collect_password_password_view.getText().toString());
                }
            }
        });

        // 点击返回箭头时候的事件监听
        findViewById(R.id.bundle_account_forget_password_navigation_view).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Rules are tested in order and only the first failure shows a toast: "abc12" fails on length,
     * while "abc123" against "abc124" passes both length rules and fails the match; true only when
     * both are at least 6 characters and equal.
     */
    private boolean check() {

        boolean flag = false;
        String st = bundle_account_activity_forget_password_collect_password_password_view.getText().toString();
        String pwd = bundle_account_activity_forget_password_collect_password_reset_password_view.getText().toString();

        if (TextUtils.isEmpty(st) || st.length() < 6) {
            Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();

        } else if (!pwd.equals(st)) {
            Toast.makeText(this, "两次输入的密码不一样", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;

        }
        return flag;
    }

    /**
     * Background and enabled state are switched together so the look of the button matches whether
     * it accepts clicks.
     */
    private void setSubmitState(boolean enable) {

        if (enable) {
            bundle_account_activity_forget_password_collect_password_sure_button.setBackgroundResource(R.drawable.bundle_account_button_select);
        } else {
            bundle_account_activity_forget_password_collect_password_sure_button.setBackgroundResource(R.drawable.bundle_account_gradient_40_00aaff_to_40_0077ff);
        }
        bundle_account_activity_forget_password_collect_password_sure_button.setEnabled(enable);
    }

    private void submit(String username, String password) {
        // Shown before the asynchronous SDK call so it covers the whole request until a callback
        // dismisses it.
        progress.showLoading(false);
        // verifyId is the SMS code FindBackPasswordActivity passed on, sent as the code.
        LoginSDKCore.getInstance().findBackPsd(username, verifyId + "", password,new SimpleBaseCallBack<FindBackResponse> () {
            @Override
            public void onSuccess( FindBackResponse response) {
                Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
                progress.dismisLoading();
                // The page closes only on success; on failure it stays open with the typed values
                // so the user can retry.
                finish();
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                progress.dismisLoading();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard on every touch anywhere in the window, using the username
        // field's window token, then passes the event on unchanged so normal touch handling still
        // happens.
        manager.hideSoftInputFromWindow(bundle_account_activity_forget_password_collect_password_username_view.getWindowToken(), 0);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
