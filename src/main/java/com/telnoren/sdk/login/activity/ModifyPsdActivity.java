/*
 * Drives the change-password screen: three text fields feed a submit button, and the entered
 * values go to a ModifyPsdPresenter, which reports back through the ModifyPsdActivityView methods
 * implemented here. A plain submit calls modifyPassword2, while showModifyPsdProtectDialog opens a
 * dialog whose token triggers modifyPasswordWithToken with the field values as they stand at that
 * moment. The static iModifyPasswordCallBack is how the caller hears the outcome: onModifySuccess
 * on success, or onUnModifyExit when the screen finishes without one. The "forget password" link
 * hands off to FindBackPsdActivity and closes this screen when that activity returns its finishing
 * result code.
 */
package com.telnoren.sdk.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.hydra.doraemon.StatusBarUtilsKt;
import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.R2;
import com.telnoren.sdk.login.base.BaseLoginActivity;
import com.telnoren.sdk.login.callbacks.IModifyPsdCallBack;
import com.telnoren.sdk.login.check.ActivityLoginCheck;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.intercepter.ActionUnit;
import com.telnoren.sdk.login.core.intercepter.SimpleCall;
import com.telnoren.sdk.login.dialog.ModifyPsdProjectDialog;
import com.telnoren.sdk.login.presenter.ModifyPsdPresenter;
import com.telnoren.sdk.login.presenter.ModifyPsdPresenterImpl;
import com.telnoren.sdk.login.utils.InputCheckUtils;

public class ModifyPsdActivity extends BaseLoginActivity implements ModifyPsdActivityView {


    private ModifyPsdPresenter modifyPasswordPresenter;
    @BindView(R2.id.modify_psd_back)
    ImageView modifyPsdBack;

    @BindView(R2.id.modify_old_psd)
    EditText modifyOldPsdEdit;
    @BindView(R2.id.modify_new_psd)
    EditText modifyNewPsdEdit;
    @BindView(R2.id.modify_new_psd_confirm)
    EditText modifyNewPsdEdit1;

    @BindView(R2.id.modify_submit_button)
    TextView modifySubmitButton;


    /**
     * Set only after onModifySuccess has been delivered, so onDestroy does not also report
     * onUnModifyExit for the same session.
     */
    private boolean successCallBackTag = false;

    private ModifyPsdProjectDialog modifyPsdProjectDialog;
    /**
     * Static so the caller can set it before the activity starts; it is cleared in onDestroy once
     * the activity is really finishing.
     */
    public static IModifyPsdCallBack iModifyPasswordCallBack;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtilsKt.setStatusBarLightMode(this);
        setContentView(R.layout.lib_login_sdk_activity_modify_password);


        // Builds a call with a logging action and an ActivityLoginCheck validator bound to this
        // activity, then runs it before any views are bound.
        SimpleCall.getInstance()
                .setAction(new ActionUnit() {
                    @Override
                    public void call() {
                        LoginSDKCore.getInstance().updateSDKLog(11);
                    }
                })
                .addValid(new ActivityLoginCheck(this))
                .doCall();


        // Binding must come before initView, which attaches watchers to the bound EditText fields
        // and would hit null fields otherwise.
        ButterKnife.bind(this);
        modifyPasswordPresenter = new ModifyPsdPresenterImpl(this, this);
        initView();


    }


    private void initView() {
        // One watcher shared by all three fields; any edit re-reads every field, so the button
        // state always reflects the full form.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldPsd = modifyOldPsdEdit.getText().toString();
                String newPsd = modifyNewPsdEdit.getText().toString();
                String newPsd1 = modifyNewPsdEdit1.getText().toString();

                // Only checks that each field is non-empty; for example "a", "b", "" gives false.
                boolean canCommit = !TextUtils.isEmpty(oldPsd) && !TextUtils.isEmpty(newPsd) && !TextUtils.isEmpty(newPsd1);
                if (canCommit) {
                    changeButtonState(true);
                } else {
                    changeButtonState(false);
                }

            }
        };

        modifyOldPsdEdit.addTextChangedListener(textWatcher);
        modifyNewPsdEdit.addTextChangedListener(textWatcher);
        modifyNewPsdEdit1.addTextChangedListener(textWatcher);
    }

    /**
     * Swaps only the background drawable between enanbleDrawable and disableDrawable; it does not
     * call setEnabled, so clicks still reach onSubmitViewClicked.
     */
    private void changeButtonState(boolean enable) {
        if (enable) {
            modifySubmitButton.setBackground(enanbleDrawable);
        } else {
            modifySubmitButton.setBackground(disableDrawable);
        }
    }


    @OnClick(R2.id.modify_psd_back)
    public void onBackViewClicked(View view) {
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // isFinishing() separates a real exit from a configuration-change recreate, so the exit
        // callback fires once, and only when no success was reported.
        if (iModifyPasswordCallBack != null && !successCallBackTag && isFinishing()) {
            iModifyPasswordCallBack.onUnModifyExit();
        }
        // Dropping the static reference on a real finish stops a later launch from reusing this
        // caller's callback.
        if (isFinishing()) iModifyPasswordCallBack = null;
    }


    @Override
    public void initTheme() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the button starts with the disabled background; on newer versions no
            // initial background is set here.
            modifySubmitButton.setBackground(disableDrawable);
        }
    }


    @Override
    public void showModifyPsdProtectDialog(final String bindPhone) {
        // The dialog gets the bound phone and primaryColor, and its loading callbacks are
        // forwarded to this activity's loading methods.
        modifyPsdProjectDialog = new ModifyPsdProjectDialog(this, bindPhone, primaryColor, new ModifyPsdProjectDialog.ProtectListener() {

            @Override
            public void showNonBlockLoading() {
                ModifyPsdActivity.this.showNonBlockLoading();
            }

            @Override
            public void hideNonBlockLoading() {
                ModifyPsdActivity.this.hideNonBlockLoading();
            }

            @Override
            public void onSuccess(String token) {
                // The dialog is dismissed before the retry, and the fields are read again now, so
                // edits made while it was open are included.
                modifyPsdProjectDialog.dismiss();
                String oldPsd = modifyOldPsdEdit.getText().toString();
                String newPsd = modifyNewPsdEdit.getText().toString();
                String newPsd1 = modifyNewPsdEdit1.getText().toString();
                modifyPasswordPresenter.modifyPasswordWithToken(oldPsd, newPsd, newPsd1, token);
            }


        });
        modifyPsdProjectDialog.show();
    }


    @Override
    public void onModifyPasswordSuccess() {
        showToast(getString(R.string.lib_login_sdk_modify_psd_was_successful));
        // The toast is shown even with no callback registered, but the success flag is set only
        // when the callback was actually notified.
        if (iModifyPasswordCallBack != null) {
            iModifyPasswordCallBack.onModifySuccess();
            successCallBackTag = true;
        }
        finish();
    }

    @OnClick(R2.id.modify_submit_button)
    public void onSubmitViewClicked(View view) {

        String oldPsd = modifyOldPsdEdit.getText().toString();
        String newPsd = modifyNewPsdEdit.getText().toString();
        String newPsd1 = modifyNewPsdEdit1.getText().toString();
        // Confirmation matching and content rules are not checked here; all three raw strings go
        // to the presenter.
        modifyPasswordPresenter.modifyPassword2(oldPsd, newPsd, newPsd1);
    }

    @Override
    public void showErrCodeTip(String code, String message) {
        showTip(code, message);
    }

    @OnClick(R2.id.forget_password)
    public void onForgetViewClicked() {
        // Either a missing intent extras bundle or a bindPhone that fails isValidPhone leads to
        // the same "please bind phone" tip.
        if (getIntent() != null && getIntent().getExtras() != null) {

            String bindPhone = getIntent().getExtras().getString("bindPhone");
            if (InputCheckUtils.isValidPhone(bindPhone)) {
                Intent intent = new Intent(this, FindBackPsdActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bindPhone", bindPhone);
                // Passes fromModifyTag so FindBackPsdActivity knows it was opened from this
                // screen, along with the already-validated phone.
                bundle.putBoolean("fromModifyTag", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4129);
            } else {
                showTip(getString(R.string.lib_login_sdk_please_bind_phone));
            }
        } else {
            showTip(getString(R.string.lib_login_sdk_please_bind_phone));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in onForgetViewClicked; any other result code leaves this
        // screen open.
        if (requestCode == 4129 && resultCode == 4130) {
            finish();
        }
    }

    @Override
    public void showToast(String message) {
        showTip(message);
    }

    @Override
    public void showNonBlockLoading() {
        showLoading();
    }

    @Override
    public void hideNonBlockLoading() {
        hideLoading();
    }
}
