/*
 * Step that sets a new pay password: two fields take the new password and its repeat, each with an
 * eye button that shows or hides its text. setData passes in the old password from the previous
 * step, and a click sends it with both new entries to the PayPassPresenter. The presenter's
 * hideProgress callback is the success path, showing a success message, setting RESULT_OK and
 * finishing the activity, while showError hides loading and shows the message. getPhone returns
 * the phone given at construction.
 */
package com.telnoren.finance.wallet.activity.pay;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.view.PayPwdView;
import com.telnoren.finance.wallet.presenter.PayPassPresenter;
import com.telnoren.toolkit.ZbjToast;

public class PayPassStep extends BaseStep implements PayPwdView{
    private Activity mActivity = null;
    private TextView newPassText = null;
    private TextView rePassText = null;
    private Button submitButton;
    private PayPassPresenter presenter = null;
    private String oldPassword = null;
    /**
     * Only stored and returned by getPhone.
     */
    private String phone = null;
    private PayFlowListener host;

    @Override
    public void setData(Object data) {
        setOldPassword((String) data);
    }

    public PayPassStep(Activity activity, PayFlowListener host, String phone, Button button) {
        super(activity);
        mActivity = activity;
        submitButton = button;
        this.phone = phone;
        this.host = host;
        presenter = new PayPassPresenter(this);
        initViews();
    }

    @Override
    public int getResource() {
        return R.layout.wallet_set_paypass_table;
    }
    public void initViews() {
        newPassText = (TextView) rootView.findViewById(R.id.new_paypass_edit);
        rePassText = (TextView) rootView.findViewById(R.id.re_paypass_edit);
        rootView.findViewById(R.id.look_new_paypass_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility(newPassText, v);
            }
        });
        rootView.findViewById(R.id.look_re_paypass_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility(rePassText, v);
            }
        });
        // One watcher serves both fields, so it reads both fields' text rather than the Editable
        // it is given.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: new password "1234" with an empty repeat leaves the button off; typing
                // in the repeat turns it on; clearing either field turns it off again.
                if (newPassText.getText().length() > 0 && rePassText.getText().length() > 0 && !submitButton.isEnabled()){
                    submitButton.setEnabled(true);
                }else if (newPassText.getText().length() == 0 && submitButton.isEnabled()){
                    submitButton.setEnabled(false);
                }else if (rePassText.getText().length() == 0 && submitButton.isEnabled()){
                    submitButton.setEnabled(false);
                }
            }
        };
        newPassText.addTextChangedListener(textWatcher);
        rePassText.addTextChangedListener(textWatcher);
    }

    @Override
    public void disableButton() {

    }

    // switches the field between hidden and visible password input
    private void togglePasswordVisibility(TextView target, View button){
        ImageView imageView = (ImageView) button;
        // Only an input type equal to exactly text plus password counts as hidden; any other type
        // is treated as visible and switched to hidden.
        if ((EditorInfo.TYPE_TEXT_VARIATION_PASSWORD |EditorInfo.TYPE_CLASS_TEXT) == target.getInputType()){
            imageView.setImageResource(R.mipmap.icon_look);
            // The visible type differs from the hidden type, so the next click fails the
            // equality check and hides the text again.
            target.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |EditorInfo.TYPE_CLASS_TEXT);
        }else{
            imageView.setImageResource(R.mipmap.icon_hidden);
            target.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD |EditorInfo.TYPE_CLASS_TEXT);
        }
    }
    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        // New data turns submit off; the watcher turns it on once both fields have text.
        if (submitButton != null){
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        String newPass = newPassText.getText().toString();
        String rePass = rePassText.getText().toString();
        // The old password comes from setData; the presenter receives both new entries as typed.
        presenter.modifyPayPass(oldPassword, newPass, rePass);
        host.showLoading();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        host.hideLoading();
        ZbjToast.show(mActivity, mActivity.getString(R.string.change_pay_password_success));
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void showError(String msg) {
        host.hideLoading();
        ZbjToast.show(mActivity, msg);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public String getPhone() {
        return phone;
    }
}
