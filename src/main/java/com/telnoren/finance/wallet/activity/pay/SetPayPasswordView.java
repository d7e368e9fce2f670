/*
 * Collects a new pay password twice, keeps the shared next button enabled only while both fields
 * hold text, and on click checks the pair locally before sending both strings to a
 * SetPayPassPresenter built around this view. The presenter answers through the VerifyCodeView
 * callbacks. showCountdown, showMessage and onError each hide the loading indicator that the click
 * showed, and showCountdown also closes the activity with RESULT_OK. Each field has its own eye
 * icon that switches it between masked and plain input.
 */
package com.telnoren.finance.wallet.activity.pay;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.util.ResourceUtil;
import com.telnoren.finance.wallet.utils.ToastUtils;
import com.telnoren.finance.wallet.navigation.WalletBaseActivity;
import com.telnoren.finance.wallet.presenter.PayPassSetupContract;
import com.telnoren.finance.wallet.presenter.SetPayPassPresenter;
import com.telnoren.toolkit.ZbjToast;

/**
 * The interface is written out in full because a class named VerifyCodeView in this same package
 * would otherwise be the one the simple name resolves to.
 */
public class SetPayPasswordView extends BaseStep implements com.telnoren.finance.wallet.view.VerifyCodeView {
    private WalletBaseActivity activity = null;
    private EditText newPasswordEdit = null;
    private EditText rePasswordEdit = null;
    private String phone = null;
    private PayPassSetupContract presenter = null;
    private PayFlowListener listener;
    private Button nextButton;

    @Override
    public void onClick(View v) {
        // Loading is shown and the presenter is called only when checkPasswords accepts the pair,
        // so a rejected pair never leaves this view.
        String station1 = newPasswordEdit.getText().toString();
        String station2 = rePasswordEdit.getText().toString();
        if (checkPasswords(station1, station2)) {
            listener.showLoading();
            presenter.setPayPass(station1, station2);
        }
    }

    @Override
    public int getResource() {
        return R.layout.wallet_set_paypass_table;
    }

    @Override
    public void showCountdown() {
        // Hides the loading indicator from onClick, shows the set_pay_password_success string,
        // then returns RESULT_OK to the caller of the activity and finishes it.
        listener.hideLoading();
        ZbjToast.show(rootView.getContext(), rootView.getResources().getString(R.string.set_pay_password_success));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void showMessage(String msg) {
        listener.hideLoading();
        ZbjToast.show(rootView.getContext(), msg);
    }

    @Override
    public void onCodeSent() {
    }

    @Override
    public void refresh() {
        // Only disables the button. The watcher re-enables it on the next edit, so fields that are
        // already filled stay blocked until one of them changes.
        nextButton.setEnabled(false);
    }

    @Override
    public void showWarning(String msg) {
    }

    @Override
    public void resetCountdown() {

    }

    @Override
    public String getPhone() {
        return phone;
    }

    public SetPayPasswordView(WalletBaseActivity activity, PayFlowListener listener, String phone, Button button) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // The presenter keeps a reference to this view so it can call the callbacks above.
        presenter = new SetPayPassPresenter(this);
        this.phone = phone;
        nextButton = button;
        initView();
    }

    public void initView() {
        newPasswordEdit = (EditText) rootView.findViewById(R.id.new_paypass_edit);

        rePasswordEdit = (EditText) rootView.findViewById(R.id.re_paypass_edit);
        rootView.findViewById(R.id.look_new_paypass_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility((ImageView) v, newPasswordEdit);
            }
        });

        rootView.findViewById(R.id.look_re_paypass_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility((ImageView) v, rePasswordEdit);
            }
        });

        // The textWatcher field initializer runs as soon as super(activity) returns, so the
        // watcher already exists when the constructor calls initView. One watcher serves both
        // fields and reads both of them, not just the edited one.
        newPasswordEdit.addTextChangedListener(textWatcher);
        rePasswordEdit.addTextChangedListener(textWatcher);
    }

    // the next button is enabled only while both password fields are filled
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The isEnabled checks skip redundant setEnabled calls. For example, new="ab" and
            // re="" while the button is enabled: the first branch fails and so does the second,
            // and the third disables the button.
            if (newPasswordEdit.getText().length() > 0 && rePasswordEdit.getText().length() > 0 && !nextButton.isEnabled()) {
                nextButton.setEnabled(true);
            } else if (newPasswordEdit.getText().length() == 0 && nextButton.isEnabled()) {
                nextButton.setEnabled(false);
            } else if (rePasswordEdit.getText().length() == 0 && nextButton.isEnabled()) {
                nextButton.setEnabled(false);
            }
        }
    };

    /**
     * Rules are checked in order and only the first failure is toasted. Both empty gives the empty
     * message, not the mismatch one.
     */
    private boolean checkPasswords(String station1, String station2) {
        boolean right = false;
        if (ResourceUtil.isEmpty(station1) || ResourceUtil.isEmpty(station2)) {
            ToastUtils.show(rootView.getContext(), "设置密码不能为空");
        } else if (!station1.equals(station2)) {
            ToastUtils.show(rootView.getContext(), "两次密码不一致！");
        } else if (ResourceUtil.isNumeric(station1)) {
            ToastUtils.show(rootView.getContext(), "密码不能是纯数字！");
        } else {
            right = true;
        }

        return right;
    }

    @Override
    public void onError(String e) {
        listener.hideLoading();
        ToastUtils.show(rootView.getContext(), e);
    }

    // switches between hidden (0x81) and visible (0x90) password input
    private void togglePasswordVisibility(ImageView icon, EditText edit) {
        // 129 is 0x81, which is TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD. Any
        // other input type, the visible one included, sends the field back to masked on the next
        // tap.
        if (129 == edit.getInputType()) {
            icon.setImageResource(R.mipmap.icon_look);
            edit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            icon.setImageResource(R.mipmap.icon_hidden);
            edit.setInputType(0x81);
        }
    }
}
