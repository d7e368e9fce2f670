/*
 * Lets the user enter a new name and submit it through ModifyNamePresenterImpl, which answers
 * through the ModifyNameActivityView methods. The presenter may ask for a reason through
 * showReasonDialog. The dialog's confirm button then sends the name and the reason back to the
 * presenter with modifyBrandName2. On onModifySuccess the static iModifyCallBack receives the name
 * and the screen closes. If the screen finishes any other way, onDestroy reports onUnModifyExit
 * and clears the callback.
 */
package com.telnoren.sdk.login.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.telnoren.sdk.login.check.ActivityLoginCheck;
import com.telnoren.sdk.login.callbacks.IModifyNameCallBack;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.intercepter.ActionUnit;
import com.telnoren.sdk.login.core.intercepter.SimpleCall;
import com.telnoren.sdk.login.dialog.ModifyReasonDialog;
import com.telnoren.sdk.login.presenter.ModifyNamePresenter;
import com.telnoren.sdk.login.presenter.ModifyNamePresenterImpl;

public class ModifyNameActivity extends BaseLoginActivity implements ModifyNameActivityView {
    /**
     * Becomes true only after the success callback has run, which keeps onDestroy from also
     * reporting an unmodified exit.
     */
    private boolean                   successCallBackTag = false;
    @BindView(R2.id.modify_name_back)               ImageView            modifyNameBack;
    @BindView(R2.id.modify_name_title)              TextView          modifyNameTitle;
    @BindView(R2.id.modify_name_edit)               EditText          modifyNameEdit;
    @BindView(R2.id.modify_name_submit_button)      TextView          modifyNameSubmitButton;
    private ModifyNamePresenter brandNamePresenter;
    /**
     * Created on the first showReasonDialog call and reused on every later call.
     */
    private ModifyReasonDialog  modifyReasonDialog;


    /**
     * Static and shared by every instance. It is cleared when the screen is finished (not when it
     * is recreated), so it must be set before each launch.
     */
    public static IModifyNameCallBack iModifyCallBack = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtilsKt.setStatusBarLightMode(this);
        setContentView(R.layout.lib_login_sdk_activity_modify_name);
        // Gives the shared SimpleCall an action that passes 9 to updateSDKLog, plus an
        // ActivityLoginCheck on this activity, and runs it with doCall.
        SimpleCall.getInstance()
                .setAction(new ActionUnit() {
                    @Override
                    public void call() {
                        LoginSDKCore.getInstance().updateSDKLog(9);
                    }
                })
                .addValid(new ActivityLoginCheck(this)).doCall();
        // Binding must come after setContentView and before initView, which attaches a listener to
        // the bound edit field.
        ButterKnife.bind(this);
        brandNamePresenter = new ModifyNamePresenterImpl(this, this);
        initView();
    }

    private void initView() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even text made only of spaces, gives the enabled background.
                // An empty field gives the disabled one.
                if (!TextUtils.isEmpty(modifyNameEdit.getText().toString())) {
                    changeButtonState(true);
                }
                else {
                    changeButtonState(false);
                }
            }
        };
        modifyNameEdit.addTextChangedListener(watcher);
    }


    @OnClick(R2.id.modify_name_back)
    public void onBackViewClicked() {
        finish();
    }


    @OnClick(R2.id.modify_name_submit_button)
    public void onSubmitViewClicked() {
        String brandName = modifyNameEdit.getText().toString();
        // The text is passed unchanged, without trimming.
        brandNamePresenter.submitBrandName(brandName);

    }

    @Override
    public void onModifySuccess(String brandName) {
        // The tip is shown before finish. successCallBackTag is set only when a callback is
        // registered.
        showToast(getString(R.string.lib_login_sdk_modify_was_successful));
        if (null != iModifyCallBack) {
            iModifyCallBack.onModifySuccess(brandName);
            successCallBackTag = true;
        }
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unmodified exit is reported at most once, when the screen is finished. The callback
        // is then cleared for later instances; a recreation keeps it for the new instance.
        if (null != iModifyCallBack && !successCallBackTag && isFinishing()) iModifyCallBack.onUnModifyExit();
        if (isFinishing()) iModifyCallBack = null;
    }

    private void changeButtonState(boolean flag) {
        if (flag) {
            modifyNameSubmitButton.setBackground(enanbleDrawable);
        }
        else {
            modifyNameSubmitButton.setBackground(disableDrawable);
        }
    }

    @Override
    public void showNonBlockLoading() {
        showLoading();
    }

    @Override
    public void hideNonBlockLoading() {
        hideLoading();
    }

    @Override
    public void showErrCodeTip(String errCode, String errMsg) {
        showTip(errCode, errMsg);
    }

    @Override
    public void showToast(String toast) {
        showTip(toast);
    }

    @Override
    public void initTheme() {
        // On API levels below 21, the submit button starts with the disabled background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            modifyNameSubmitButton.setBackground(disableDrawable);
    }

    @Override
    public void showReasonDialog() {
        // The listener is created once along with the dialog. It reads the edit field when confirm
        // is pressed, not when the dialog was first shown.
        if (null == modifyReasonDialog) {
            modifyReasonDialog = new ModifyReasonDialog(this, new ModifyReasonDialog.OnReasonListener() {
                @Override
                public void onSureClick(String reason) {
                    // An empty reason keeps the dialog open and only shows a tip asking for one.
                    if (TextUtils.isEmpty(reason)) {
                        showToast(getString(R.string.lib_login_sdk_modify_reason));
                    }
                    else {
                        String brandName = modifyNameEdit.getText().toString();
                        // Sends the name as it currently stands in the edit field together with
                        // the reason, then dismisses the dialog.
                        brandNamePresenter.modifyBrandName2(brandName, reason);
                        modifyReasonDialog.dismiss();
                    }
                }
            });
        }
        modifyReasonDialog.show();
    }


}
