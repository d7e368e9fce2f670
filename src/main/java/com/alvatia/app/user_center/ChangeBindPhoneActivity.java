/*
 * Shows the bound mobile and, for sub accounts only, a captcha field with a send-code button. A
 * successful send stores the returned vid and type in fields. The next button copies the typed
 * captcha and those two values into FinishBindPhoneActivity's extras. Order matters: vid and type
 * stay 0 until a send succeeds and are never cleared, so later taps reuse the last values.
 */
package com.alvatia.app.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.user_center.logic.UserLogic;
import com.alvatia.model.user_center.CaptchaNewResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * 修改手机验证第一步: shows the bound number; a sub account first confirms it with the SMS code
 * sent to it. FinishBindPhoneActivity then binds the new number.
 */
@Route(path = "/app/ChangeBindPhone")
public class ChangeBindPhoneActivity extends ZbjBaseActivity implements View.OnClickListener {

    private EditText edIdentify;
    private UserLogic userLogic;
    /**
     * One loading dialog for the screen, shown only while the captcha request runs.
     */
    private ZBJLoadingProgress progress = null;
    // 短信验证码vid
    private int mVid;
    /**
     * vType from the last successful send, or 0 before any.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bind_phone);
        progress = ZBJLoadingProgress.getLoadingObject(this);
        userLogic = new UserLogic(this);
        TopTitleView topTitleView = (TopTitleView) findViewById(R.id.top_title);
        topTitleView.setMiddleText("修改手机认证");
        topTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        // The route passes usermobile; the user info screen starts it without extras.
        String mobile = getIntent().getStringExtra("usermobile");
        if (TextUtils.isEmpty(mobile)) {
            // Falls back to the cached user's mobile when the route gave none, so both entry
            // points show a number.
            mobile = UserCache.getInstance().getUser().getUsermobile();
        }
        ((TextView) findViewById(R.id.change_bind_phone_number)).setText(mobile);
        edIdentify = (EditText) findViewById(R.id.msgIdentify);
        View tvIdentify = findViewById(R.id.tvIdentify);
        tvIdentify.setOnClickListener(this);
        findViewById(R.id.login_bt).setOnClickListener(this);
        // Main accounts need no code here. The field and the send button are hidden, and the next
        // step receives an empty captcha with vid and type 0.
        if (!UserCache.getInstance().isSubAccount()) {
            edIdentify.setVisibility(View.GONE);
            tvIdentify.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvIdentify) {
            // 向原手机发送验证码
            progress.showLoading();
            userLogic.doGetCaptchaByOldBindPhone(new ZBJCallback<CaptchaNewResponse>() {
                @Override
                public void onComplete(ZBJResponseData responseData) {
                    progress.dismisLoading();
                    // Only code 0 saves vid and type and shows the toast. On failure the dialog is
                    // dismissed, the old values stay, and no message is shown here.
                    if (responseData.getResultCode() == 0) {
                        CaptchaNewResponse data = (CaptchaNewResponse) responseData.getResponseInnerParams();
                        mVid = data.getVid();
                        mType = data.getvType();
                        ToastUtils.show(ChangeBindPhoneActivity.this, "验证码已发送", 3);
                    }
                }
            }, true);
        } else if (v.getId() == R.id.login_bt) {
            // The captcha is checked only for emptiness, and only for sub accounts. Its value is
            // passed on as typed.
            if (UserCache.getInstance().isSubAccount() && TextUtils.isEmpty(edIdentify.getText())) {
                ToastUtils.show(this, "请先输入验证码", 1);
                return;
            }
            Bundle bundle = new Bundle();
            // The receiving screen has to read these same keys: mCaptcha, mVid and mType.
            bundle.putString("mCaptcha", edIdentify.getText().toString());
            bundle.putInt("mVid", mVid);
            bundle.putInt("mType", mType);
            Intent intent = new Intent(this, FinishBindPhoneActivity.class);
            intent.putExtras(bundle);
            // This screen stays open beneath the next one, so back returns here.
            startActivity(intent);
        }
    }
}
