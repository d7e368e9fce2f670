/*
 * Login-protection dialog. It shows a tip with the phone number from a password-login response,
 * requests a verification code as soon as it is built, and sends the code the user types to a
 * LoginProtectPresenter. As the presenter's view, it toggles two progress bars, starts the resend
 * timer, shows toasts and passes success and non-blocking loading on to the ProtectListener. The
 * resend timer on the code button controls whether a new code may be requested, and any dismiss
 * stops it.
 */
package com.telnoren.sdk.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.core.model.PsdLoginResponse;
import com.telnoren.sdk.login.presenter.LoginProtectPresenter;
import com.telnoren.sdk.login.presenter.LoginProtectPresenterImpl;
import com.telnoren.sdk.login.view.LoginVerifyTextView;

public class LoginProjectDialog extends Dialog implements LoginProjectDialogView {


    /**
     * Implemented by the host: it receives the ids on a successful login and the requests to show
     * or hide a loading indicator that does not block.
     */
    public interface ProtectListener {
        void onLoginSuccess(String id,String subId);
        void showNonBlockLoading();
        void hideNonBlockLoading();
    }

    @BindView(R.id.login_project_dialog_cancel)
    TextView cancelView;

    @BindView(R.id.login_project_dialog_ok)
    TextView okView;

    @BindView(R.id.login_project_dialog_send_verify_code)
    LoginVerifyTextView getVerifyCodeView;

    @BindView(R.id.login_project_dialog_progress_verify)
    ProgressBar progressBarVerify;
    @BindView(R.id.login_project_dialog_progress_get)
    ProgressBar progressBarGetVerify;

    @BindView(R.id.login_project_dialog_verify_code)
    EditText verifyCodeEditText;

    @BindView(R.id.login_project_dialog_content)
    TextView contentTextView;

    @BindView(R.id.login_project_dialog_title)
    TextView titleTextView;


    private LoginProtectPresenter loginProtectPresenter;


    /**
     * May be null, and every forward to it is then skipped.
     */
    private ProtectListener callBack;

    /**
     * The presenter gets the secure token from the response data. initView then requests the first
     * code, so a code is sent at construction time, before show() is ever called.
     */
    public LoginProjectDialog(Context context, PsdLoginResponse response, int primaryColor, ProtectListener callBack) {
        super(context);

        this.callBack = callBack;
        if (response == null || response.getData() == null) {
            dismiss();
        }
        loginProtectPresenter = new LoginProtectPresenterImpl(context, this, response.getData().getSecureToken());
        initView(response, primaryColor);
    }

    private void initView(PsdLoginResponse response, int primaryColor) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_login_sdk_dailog_login_project, null);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setContentView(view);
        // Touches outside the dialog do not close it, so it closes through cancel, back or a
        // dismiss call.
        setCanceledOnTouchOutside(false);
        // Binding comes after setContentView on the window, so the required views exist when they
        // are looked up.
        ButterKnife.bind(this);
        getVerifyCodeView.setPrimaryColor(primaryColor);
        getVerifyCodeView.changeVerifyState(true);

        if (response!=null&&response.getData()!=null) {
            String phone = response.getData().getMobile();
            // The tip appears only for numbers of at least 11 characters. A 10-character number
            // leaves the content text as the layout set it.
            if (!TextUtils.isEmpty(phone)&&phone.length()>=11) {
                contentTextView.setText(getContext().getString(R.string.lib_login_sdk_login_protect_tip)+phone);
            }
        }

        // This runs however the dialog closes, so the countdown never outlives it.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface p0) {
                if (getVerifyCodeView != null)
                    getVerifyCodeView.cancelTimer();
            }
        });


        // Called after binding, so loading or timer callbacks from the presenter find the bound
        // views.
        loginProtectPresenter.sendVerifyCode();
    }


    @Override
    public void dismiss() {
        // Exceptions from dismissing are caught and dropped.
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void hideGetVerifyLoading() {
        progressBarGetVerify.setVisibility(View.GONE);
        // Re-enables the send button once a code request ends.
        getVerifyCodeView.setEnabled(true);

    }

    @Override
    public void hideNonBlockLoading() {
        if (callBack != null) {
            callBack.hideNonBlockLoading();
        }
    }

    @Override
    public void hideSureLoading() {

        // Shows the verify progress bar, sketched in showSureLoading, as finished and lets OK be
        // pressed again.
        progressBarVerify.setVisibility(View.GONE);
        okView.setEnabled(true);
    }

    @OnClick(R.id.login_project_dialog_cancel)
    public void onCancelViewClicked() {
        dismiss();
    }

    @Override
    public void onLoginSuccess(String id, String subId) {
        if (callBack != null) {
            callBack.onLoginSuccess(id, subId);
        }
    }


    @OnClick(R.id.login_project_dialog_ok)
    public void onOkViewClicked() {
        // The raw text, which may be empty, goes straight to the presenter with no local check.
        String verifyCode = verifyCodeEditText.getText().toString();
        loginProtectPresenter.verifyCode(verifyCode);
    }

    @OnClick(R.id.login_project_dialog_send_verify_code)
    public void onVerifyViewClicked() {
        // While the countdown is still running, a tap shows a wait toast instead of requesting
        // another code.
        if (!getVerifyCodeView.isTimerFinished()) {
            showToast(getContext().getString(R.string.lib_login_sdk_try_later));
        } else {
            loginProtectPresenter.sendVerifyCode();
        }

    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {

        }
    }

    /**
     * Builds a toast with a custom layout. Nothing is shown when errMsg is empty. The code line is
     * filled and made visible only when errCode is not empty; otherwise it keeps the visibility
     * the layout gives it.
     */
    @Override
    public void showErrCodeTip(String errMsg, String errCode) {
        if (!TextUtils.isEmpty(errMsg)) {
            Toast toast = new Toast(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_login_sdk_view_toast, null);
            TextView msg = (TextView) view.findViewById(R.id.err_msg);
            msg.setText(errMsg);
            TextView code = (TextView) view.findViewById(R.id.err_code);
            if (!TextUtils.isEmpty(errCode)) {
                code.setText(getContext().getString(R.string.lib_login_sdk_toast_err_code) + errCode);
                code.setVisibility(View.VISIBLE);
            }
            toast.setView(view);
            toast.show();
        }
    }

    @Override
    public void showGetVerifyLoading() {

        progressBarGetVerify.setVisibility(View.VISIBLE);
        // Disabling the button stops a second request while one is in flight.
        getVerifyCodeView.setEnabled(false);
    }

    @Override
    public void showNonBlockLoading() {
        if (callBack != null) {
            callBack.showNonBlockLoading();
        }
    }

    @Override
    public void showSureLoading() {
        progressBarVerify.setVisibility(View.VISIBLE);
        // Disabling OK blocks a second verify until hideSureLoading runs.
        okView.setEnabled(false);
    }


    @Override
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Uses the application context so the toast does not depend on the dialog window.
            // Empty messages are skipped.
            Toast.makeText(getContext().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void startTimer() {
        // Guarded because the view field is null when binding has not happened.
        if (getVerifyCodeView != null)
            getVerifyCodeView.startTimer();
    }
}
