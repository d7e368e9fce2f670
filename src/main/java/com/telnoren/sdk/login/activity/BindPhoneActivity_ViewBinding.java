/*
 * Connects BindPhoneActivity's seven view fields and five handlers to the layout, and reverses
 * this in unbind. Each view that carries a handler is also kept in its own field here, so unbind
 * can remove that listener after clearing the activity's fields. Lookups go through Utils, which
 * throws with the quoted description when a view is missing or has the wrong type, so the layout
 * must hold every one of these ids.
 */
package com.telnoren.sdk.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.view.VerifyCodeTextView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    private View backView;
    private View verifyView;
    private View bindButtonView;
    private View agreeCheckboxView;
    private View agreementButtonView;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.bindPhoneTitle = Utils.findRequiredViewAsType(source, R.id.bind_phone_title, "field 'bindPhoneTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bind_phone_back, "field 'bindPhoneBackView' and method 'onBackViewClicked'");
        target.bindPhoneBackView = view;
        backView = view;
        // Debounced so that a fast second tap is ignored until the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackViewClicked();
            }
        });
        target.phoneNumEdit = Utils.findRequiredViewAsType(source, R.id.bind_phone_num, "field 'phoneNumEdit'", EditText.class);
        // One lookup serves both the field and the handler; castView checks that the view is a
        // VerifyCodeTextView before storing it.
        view = Utils.findRequiredView(source, R.id.bind_phone_verify_text, "field 'verifyTextView' and method 'onVerifyViewClicked'");
        target.verifyTextView = Utils.castView(view, R.id.bind_phone_verify_text, "field 'verifyTextView'", VerifyCodeTextView.class);
        verifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVerifyViewClicked();
            }
        });
        target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.bind_phone_verify_code, "field 'verifyCodeEdit'", EditText.class);
        // The bind button is kept as a plain View because the activity only changes its
        // background.
        view = Utils.findRequiredView(source, R.id.bind_phone_button, "field 'bindPhoneButton' and method 'onBindViewClicked'");
        target.bindPhoneButton = view;
        bindButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindViewClicked();
            }
        });
        // The checkbox gets a checked-change listener rather than a click listener, so
        // onAgreeCheckChange also runs when the state is changed from code.
        view = Utils.findRequiredView(source, R.id.agree_checkbox, "field 'agreeCheckbox' and method 'onAgreeCheckChange'");
        target.agreeCheckbox = Utils.castView(view, R.id.agree_checkbox, "field 'agreeCheckbox'", CheckBox.class);
        agreeCheckboxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onAgreeCheckChange(isChecked);
            }
        });
        // The agreement button has a handler but no activity field, so only agreementButtonView
        // keeps it.
        view = Utils.findRequiredView(source, R.id.bind_agreement_btn, "method 'onShowAgreementViewClick'");
        agreementButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowAgreementViewClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bindPhoneTitle = null;
        target.bindPhoneBackView = null;
        target.phoneNumEdit = null;
        target.verifyTextView = null;
        target.verifyCodeEdit = null;
        target.bindPhoneButton = null;
        target.agreeCheckbox = null;

        backView.setOnClickListener(null);
        backView = null;
        verifyView.setOnClickListener(null);
        verifyView = null;
        bindButtonView.setOnClickListener(null);
        bindButtonView = null;
        ((CompoundButton) agreeCheckboxView).setOnCheckedChangeListener(null);
        agreeCheckboxView = null;
        agreementButtonView.setOnClickListener(null);
        agreementButtonView = null;
    }
}
