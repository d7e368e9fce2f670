/*
 * Shows the mobile number it was given, lets the user request a verification code for it, and on
 * click sends the entered code to a SetPayPassPresenter for checking. The send button shows
 * loading and calls sendVerifyCode. onCodeSent hides the loading and starts the CountdownHandler
 * on that button. resetCountdown hides loading and moves the PayFlowListener to its next step.
 * showWarning and onError hide loading and show the message.
 */
package com.telnoren.finance.wallet.activity.pay;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.widget.CountdownHandler;
import com.telnoren.finance.wallet.util.ResourceUtil;
import com.telnoren.finance.wallet.utils.ToastUtils;
import com.telnoren.finance.wallet.presenter.PayPassSetupContract;
import com.telnoren.finance.wallet.presenter.SetPayPassPresenter;
import com.telnoren.toolkit.ZbjToast;

/**
 * The interface has to be fully qualified, because a class cannot import a type that has its own
 * simple name.
 */
public class VerifyCodeView extends BaseStep implements com.telnoren.finance.wallet.view.VerifyCodeView {
    private Activity mActivity = null;

    private PayFlowListener listener = null;
    private TextView mobileEdit = null;
    private TextView verifyCodeEdit = null;
    private Button sendCodeButton = null;
    private PayPassSetupContract presenter;
    private CountdownHandler sendCodeTimer;
    private String mobile = null;
    private Button nextButton;

    public VerifyCodeView(Activity activity, PayFlowListener listener, String mobile, Button button) {
        super(activity);
        nextButton = button;
        mActivity = activity;
        this.listener = listener;
        this.mobile = mobile;
        // The presenter gets this view so it can call back onCodeSent, resetCountdown and the
        // message methods.
        presenter = new SetPayPassPresenter(this);
        initView();
    }

    @Override
    public int getResource() {
        return R.layout.wallet_enter_phone_table;
    }

    public void initView() {
        mobileEdit = (TextView) rootView.findViewById(R.id.moblie_edit);
        verifyCodeEdit = (TextView) rootView.findViewById(R.id.verifycode_edit);
        sendCodeButton = (Button) rootView.findViewById(R.id.verifycode_send_btn);
        // The shared next button starts disabled and is enabled only by the watcher below, once a
        // code has been typed.
        nextButton.setEnabled(false);
        // The countdown is tied to the send button and gets the get_verification string as its
        // label.
        sendCodeTimer = new CountdownHandler(sendCodeButton, mActivity.getString(R.string.get_verification));
        mobileEdit.setText(mobile);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showLoading();
                // The request uses the mobile passed to the constructor; mobileEdit only displays
                // it, so edits to that view are not sent.
                presenter.sendVerifyCode(mobile);
            }
        });
        verifyCodeEdit.addTextChangedListener(textWatcher);
    }

    // the next button is enabled only while a verification code is entered
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0 && !nextButton.isEnabled()) {
                nextButton.setEnabled(true);
            } else if (s.length() == 0 && nextButton.isEnabled()) {
                nextButton.setEnabled(false);
            }
        }
    };

    @Override
    public void refresh() {
        // Runs the watcher against the field's current text, so the button matches a code that is
        // already typed rather than simply being disabled.
        textWatcher.afterTextChanged(verifyCodeEdit.getEditableText());
    }

    @Override
    public void showCountdown() {
        listener.hideLoading();
        // Same closing sequence as in SetPayPasswordView: the loading indicator is hidden, the
        // success string is shown, and the activity ends with RESULT_OK.
        ZbjToast.show(rootView.getContext(), rootView.getResources().getString(R.string.set_pay_password_success));
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void showMessage(String msg) {
        ZbjToast.show(rootView.getContext(), msg);
    }

    @Override
    public void onCodeSent() {
        listener.hideLoading();
        // The countdown starts only after the presenter confirms the send, not when the button is
        // tapped.
        sendCodeTimer.startCountdown();
        Toast.makeText(rootView.getContext(), getRootView().getResources().getString(R.string.send_verity_code_ok), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        listener.hideLoading();
        ZbjToast.show(rootView.getContext(), msg);
    }

    @Override
    public void resetCountdown() {
        listener.hideLoading();
        // Hands control back to the flow listener, which decides which step comes next.
        listener.toNextStep();
    }

    /**
     * Only emptiness is checked here. Length or format of the code is not checked before it is
     * sent.
     */
    private boolean validateCode(String code) {
        boolean valid = true;
        if (ResourceUtil.isEmpty(code)) {
            valid = false;
            ToastUtils.show(rootView.getContext(), "验证码不能为空！");
        }
        return valid;
    }

    @Override
    public void onError(String e) {
        listener.hideLoading();
        ToastUtils.show(rootView.getContext(), e);
    }

    @Override
    public void onClick(View v) {
        String code = verifyCodeEdit.getText().toString();
        if (validateCode(code)) {
            listener.showLoading();
            presenter.checkPhoneCode(code);
        }

    }
}
