/*
 * Step that asks for the current pay password and checks it with the PayPassPresenter before the
 * flow moves on. The submit button follows whether the field has text, and a click sends the text
 * for verification and shows loading. The presenter's showProgress callback is the success path
 * here, hiding loading and ending the flow, while showError hides loading and shows the message.
 * getResult hands the typed password to the next step.
 */
package com.telnoren.finance.wallet.activity.pay;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.utils.ToastUtils;
import com.telnoren.finance.wallet.view.PayPwdView;
import com.telnoren.finance.wallet.presenter.PayPassPresenter;

public class OldPayPassStep extends BaseStep<String, Object> implements PayPwdView{
    private Activity mActivity = null;
    private TextView oldPassText = null;
    private Button submitButton;
    private PayPassPresenter presenter = null;
    private PayFlowListener host;
    public OldPayPassStep(Activity activity, PayFlowListener host, Button button) {
        super(activity);
        mActivity = activity;
        submitButton = button;
        presenter = new PayPassPresenter(this);
        this.host = host;
        initViews();
    }

    @Override
    public int getResource() {
        return R.layout.wallet_enter_oldpaypass_table;
    }

    public void initViews() {
        if (submitButton != null) {
            submitButton.setEnabled(false);
        }
        oldPassText = (TextView) rootView.findViewById(R.id.old_paypass_edit);
        oldPassText.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Turns the button on only when it is off and off only when the field is empty, so
            // text in the field never switches it off.
            if (submitButton != null && s.length() > 0  && !submitButton.isEnabled()){
                submitButton.setEnabled(true);
            }else if (submitButton!= null && s.length() == 0){
                submitButton.setEnabled(false);
            }
        }
    };

    @Override
    public void disableButton() {
        // Recomputes the button from the current text instead of forcing it off.
        textWatcher.afterTextChanged(oldPassText.getEditableText());
    }

    @Override
    public Object getResult() {
        // The same field text that onClick sent, so the next step gets the password that was
        // checked.
        return  oldPassText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        String oldPass = oldPassText.getText().toString();
        presenter.verifyPayPass(oldPass);
        host.showLoading();
    }

    @Override
    public void showProgress() {
        host.hideLoading();
        host.finishFlow();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String msg) {
        host.hideLoading();
        ToastUtils.show(mActivity, msg);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(mActivity, msg);
    }


}
