/*
 * Asks the user for a verification code sent to a phone number and hands the entered code to the
 * caller's ProtectListener. The dialog is also the view of a LoginProtectPresenter2: the loading,
 * toast and timer methods below are what that presenter is given to call. Building the dialog
 * inflates the layout, binds the views, colours the resend view and requests a code at once.
 * Pressing OK checks that the presenter holds a verifyKey and that the field is non-empty before
 * passing the code on. Dismissing the dialog stops the countdown.
 */
package com.telnoren.sdk.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnoren.sdk.login.presenter.LoginProtectPresenter2;
import com.telnoren.sdk.login.view.LoginVerifyTextView;

public class ModifyPsdProjectDialog extends Dialog implements ModifyPsdProjectDialogView {
    @BindView(com.telnoren.sdk.login.R.id.modify_protect_cancel)
    TextView cancelView;
    @BindView(com.telnoren.sdk.login.R.id.modify_protect_content)
    TextView contentTextView;
    @BindView(com.telnoren.sdk.login.R.id.modify_protect_ok)
    TextView okView;
    @BindView(com.telnoren.sdk.login.R.id.modify_protect_get_verfiy_progress)
    ProgressBar progressBarGetVerify;
    @BindView(com.telnoren.sdk.login.R.id.modify_protect_progress)
    ProgressBar progressBarVerify;
    @BindView(com.telnoren.sdk.login.R.id.modify_protect_title)
    TextView titleTextView;
    @BindView(com.telnoren.sdk.login.R.id.modify_protect_edit)
    EditText verifyCodeEditText;
    @BindView(com.telnoren.sdk.login.R.id.modify_protect_get_verify)
    LoginVerifyTextView getVerifyCodeView;
    /**
     * Built with this dialog as its view. onOkViewClicked reads its verifyKey, view and context
     * fields directly.
     */
    private LoginProtectPresenter2 loginProtectPresenter;
    /**
     * May be null. Every use checks it first.
     */
    private ProtectListener callBack;

    public interface ProtectListener {
        void onSuccess(String code);

        void showNonBlockLoading();

        void hideNonBlockLoading();
    }

    public ModifyPsdProjectDialog(Context context, String phone, int color, ProtectListener callBack) {
        super(context);
        this.callBack = callBack;
        // The presenter must exist before initView, because initView ends by requesting a code.
        loginProtectPresenter = new LoginProtectPresenter2(context, this);
        initView(phone, color);
    }

    private void initView(String phone, int color) {
        View v = LayoutInflater.from(getContext()).inflate(com.telnoren.sdk.login.R.layout.lib_login_sdk_dailog_modify_psd_project, null);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setContentView(v);
        setCanceledOnTouchOutside(false);
        // Must follow setContentView, since binding searches the window's views.
        ButterKnife.bind(this);
        getVerifyCodeView.setPrimaryColor(color);
        getVerifyCodeView.changeVerifyState(true);
        if (!TextUtils.isEmpty(phone)) {
            int length = phone.length();
            // The tip is only set for strings of 11 or more characters. A 10-character string
            // leaves the layout's default text.
            if (length >= 11) {
                contentTextView.setText(getContext().getString(com.telnoren.sdk.login.R.string.lib_login_sdk_login_protect_tip) + phone);
            }
        }
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getVerifyCodeView != null) {
                    // Stops the countdown so it does not keep running after the dialog is gone.
                    getVerifyCodeView.cancelTimer();
                }
            }
        });

        // The first code is requested on construction, before show is ever called.
        loginProtectPresenter.requestVerifyCode();
    }

    @OnClick(com.telnoren.sdk.login.R.id.modify_protect_cancel)
    public void onCancelViewClicked() {
        dismiss();
    }

    @OnClick(com.telnoren.sdk.login.R.id.modify_protect_ok)
    public void onOkViewClicked() {
        String vaCode = verifyCodeEditText.getText().toString();
        LoginProtectPresenter2 presenter = this.loginProtectPresenter;
        // Checked first: with no verifyKey, an entered code is rejected even if it is non-empty.
        if (presenter.verifyKey == null) {
            presenter.view.showToast(presenter.context.getString(com.telnoren.sdk.login.R.string.lib_login_sdk_verification_code_not_get));
        } else if (TextUtils.isEmpty(vaCode)) {
            presenter.view.showToast(presenter.context.getString(com.telnoren.sdk.login.R.string.lib_login_sdk_verify_code_null));
        } else {
            // presenter.view is this dialog, so this reaches onSuccess below and then the caller's
            // callBack. No request is made to the presenter here.
            presenter.view.onSuccess(vaCode);
        }
    }

    @OnClick(com.telnoren.sdk.login.R.id.modify_protect_get_verify)
    public void onVerifyViewClicked() {
        // While the countdown runs, tapping resend only shows a "try later" toast.
        if (!getVerifyCodeView.isTimerFinished()) {
            showToast(getContext().getString(com.telnoren.sdk.login.R.string.lib_login_sdk_try_later));
        } else {
            loginProtectPresenter.requestVerifyCode();
        }
    }

    @Override
    public void showGetVerifyLoading() {
        progressBarGetVerify.setVisibility(View.VISIBLE);
        // Disabling the resend view stops another request while one is loading.
        getVerifyCodeView.setEnabled(false);
    }

    @Override
    public void hideGetVerifyLoading() {
        progressBarGetVerify.setVisibility(View.GONE);
        getVerifyCodeView.setEnabled(true);
    }

    @Override
    public void show() {
        // A failed show is silently swallowed. The same holds for dismiss below.
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void showSureLoading() {
        progressBarVerify.setVisibility(View.VISIBLE);
        // Disables OK so the code cannot be submitted again while loading.
        okView.setEnabled(false);
    }

    @Override
    public void hideSureLoading() {
        progressBarVerify.setVisibility(View.GONE);
        okView.setEnabled(true);
    }


    @Override
    public void onSuccess(String code) {
        if (callBack != null) {
            this.callBack.onSuccess(code);
        }
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showErrCodeTip(String msg, String code) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Uses a custom toast layout. The error code line stays at the layout's default visibility
        // unless a non-empty code is given.
        Toast toast = new Toast(getContext());
        View v = LayoutInflater.from(getContext()).inflate(com.telnoren.sdk.login.R.layout.lib_login_sdk_view_toast, null);
        TextView errMsgView = v.findViewById(com.telnoren.sdk.login.R.id.err_msg);
        errMsgView.setText(msg);
        TextView errCodeView = v.findViewById(com.telnoren.sdk.login.R.id.err_code);
        if (!TextUtils.isEmpty(code)) {
            // The code is appended to the string resource prefix, then the line is made visible.
            errCodeView.setText(getContext().getString(com.telnoren.sdk.login.R.string.lib_login_sdk_toast_err_code) + code);
            errCodeView.setVisibility(View.VISIBLE);
        }
        toast.setView(v);
        toast.show();
    }

    @Override
    public void startTimer() {
        // Null-checked because unbind clears this field.
        if (getVerifyCodeView != null) {
            getVerifyCodeView.startTimer();
        }
    }

    @Override
    public void showNonBlockLoading() {
        // Forwarded to the caller rather than shown inside the dialog.
        if (callBack != null) {
            this.callBack.showNonBlockLoading();
        }
    }

    @Override
    public void hideNonBlockLoading() {
        if (callBack != null) {
            this.callBack.hideNonBlockLoading();
        }
    }
}
