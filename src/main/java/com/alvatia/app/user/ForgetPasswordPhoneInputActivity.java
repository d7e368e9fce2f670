/*
 * Collects the bound phone number for password recovery and passes it to ForgetPwdEnsureActivity
 * without any network call. The title bar's next action starts disabled, and a text watcher
 * enables it whenever the field is non-empty. Pressing it runs local validation before starting
 * the next screen with the number under ForgetPwdActivity.KEY_PHONE. The left action finishes the
 * screen.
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
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * 找回密码 输入电话
 *
 */
public class ForgetPasswordPhoneInputActivity extends BaseActivity {

    private EditTextDeleteView mUserPhone;
    private TopTitleView mTopTitleView;
    private ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_phone_input);

        initView();
        initListener();
    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setLeftImage(com.telnoren.platform.R.drawable.back);
        mTopTitleView.setRightText("下一步");
        mTopTitleView.setMiddleText("输入绑定手机号码");
        mTopTitleView.setMiddleTextColor(getResources().getColor(com.just.library.R.color.white));
        mTopTitleView.setTopBackground(getResources().getColor(R.color.special_topbar));

        // Set before any input so next is unusable on an empty field; the watcher registered in
        // initListener keeps it in step afterwards.
        enableNextStepOperation(false);

        mUserPhone = (EditTextDeleteView) findViewById(R.id.user_phone);
    }

    private void initListener() {
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                // A number that fails validation stops here after its toast, and no screen is
                // started.
                if (!validateInputData())
                    return;

                Intent intent =new Intent(ForgetPasswordPhoneInputActivity.this,ForgetPwdEnsureActivity.class);
                Bundle bundle = new Bundle();
                // Stored under the key ForgetPwdActivity defines, which is the name
                // ForgetPwdActivity reads the phone number from.
                bundle.putString(ForgetPwdActivity.KEY_PHONE, "" + mUserPhone.getText());
                intent.putExtras(bundle);
                startActivity(intent);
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
                // Only emptiness is tested here; "12" enables next, and the format check happens
                // on click.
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
        // Returns true only for non-empty text that StringUtils.isPhoneNumber accepts; each
        // failure shows its own toast.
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
        // Both branches forward able unchanged and differ only in the text colour used.
        if (able) {
            mTopTitleView.setRightEnable(able);
            mTopTitleView.setRightTextColor(getResources().getColor(com.just.library.R.color.white));
        } else {
            mTopTitleView.setRightEnable(able);
            mTopTitleView.setRightTextColor(getResources().getColor(R.color.next_step_disable));
        }
    }
}
