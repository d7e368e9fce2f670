/*
 * Collects a phone number for SMS-code login and asks the server to send a login code before
 * moving on. The title bar's right-hand next action starts disabled, and a text watcher turns it
 * on or off as the field becomes non-empty or empty. Pressing it validates the number locally,
 * shows a loading indicator and sends a quick-login code request through UserLogic. On a zero
 * result code it opens DynamicLoginActivity with the number in the "user_phone" extra. The left
 * action simply finishes the screen.
 */
package com.alvatia.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.QuickLoginCodeRequest;
import com.alvatia.bundle_user.model.QuickLoginCodeResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * 动态登录 输入手机
 *
 */
@Deprecated
public class DynamicLoginPhoneInputActivity extends BaseActivity {

    private EditTextDeleteView mUserPhone;
    private TopTitleView mTopTieleView;
    private UserLogic userLogic;
    /**
     * Created at field initialisation with this activity as its context; it is shown and dismissed
     * around the code request.
     */
    private ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_login_phone_input);

        // Must exist before the right-click handler can fire, since that handler sends the request
        // through it.
        userLogic = new UserLogic(this);

        initView();
        initListener();
    }

    private void initView() {
        mTopTieleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTieleView.setLeftImage(com.telnoren.platform.R.drawable.back);
        mTopTieleView.setRightText("下一步");
        mTopTieleView.setMiddleText("用短信验证码登录");
        mTopTieleView.setMiddleTextColor(getResources().getColor(com.just.library.R.color.white));
        mTopTieleView.setTopBackground(getResources().getColor(R.color.special_topbar));

        // Done before any text is entered so the next action cannot be used on an empty field; the
        // watcher added in initListener keeps it in step afterwards.
        enableNextStepOperation(false);

        mUserPhone = (EditTextDeleteView) findViewById(R.id.user_phone);
    }

    private void initListener() {
        mTopTieleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                if (!validateInputData())
                    return;

                progress.showLoading();
                QuickLoginCodeRequest request = new QuickLoginCodeRequest();
                // Concatenating with "" turns the Editable into a String; the field is read again
                // when the response arrives, so the forwarded number is whatever the field holds
                // at that moment.
                request.setPhone("" + mUserPhone.getText());
                userLogic.doGetQuickLoginCaptcha(request,
                        new ZBJCallback<QuickLoginCodeResponse>() {
                            @Override
                            public void onComplete(ZBJResponseData zbjResponseData) {
                                progress.dismisLoading();
                                // Only a zero result code advances; any other result only hides
                                // the indicator here, and the user stays on this screen.
                                if (zbjResponseData.getResultCode() == 0) {
                                    Intent intent = new Intent(DynamicLoginPhoneInputActivity.this, DynamicLoginActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("user_phone", "" + mUserPhone.getText());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        });

            }
        });

        mUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Enabling depends only on non-emptiness; the format is checked on click, so "123"
                // enables next but is rejected when pressed.
                if (!TextUtils.isEmpty(mUserPhone.getText())) {
                    enableNextStepOperation(true);
                } else {
                    enableNextStepOperation(false);
                }
            }
        });
    }


    /**
     * 检验用户输入的数据
     * 是否正确
     * @return
     */
    private boolean validateInputData() {
        // Returns true only when the text is non-empty and StringUtils.isPhoneNumber accepts it;
        // each failing case shows its own toast and returns false.
        boolean validation = false;
        String phone = "" + mUserPhone.getText();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, "请输入电话号码", 1);
        }else if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.show(this, "请输入正确的号码", 1);
        } else {
            validation = true;
        }
        return validation;
    }

    /**
     * 启用，不启用下一步操作
     * able = true 启用
     * able = false 不启用
     *
     * @param able
     */
    private void enableNextStepOperation(boolean able) {
        // Both branches pass able straight to setRightEnable and differ only in the text colour:
        // white when enabled, the next_step_disable colour otherwise.
        if (able) {
            mTopTieleView.setRightEnable(able);
            mTopTieleView.setRightTextColor(getResources().getColor(com.just.library.R.color.white));
        } else {
            mTopTieleView.setRightEnable(able);
            mTopTieleView.setRightTextColor(getResources().getColor(R.color.next_step_disable));
        }
    }
}
