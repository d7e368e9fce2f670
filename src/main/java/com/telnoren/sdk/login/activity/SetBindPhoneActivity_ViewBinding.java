/*
 * Connects a SetBindPhoneActivity to its layout by looking up its title, back view, inputs, verify
 * link and bind button, assigning them to the activity's fields and routing clicks on four views
 * to its handler methods; unbind clears those fields and detaches the listeners. The agreement
 * button is wired only for its click and has no field on the activity, so the view stored here is
 * its only reference.
 */
package com.telnoren.sdk.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.view.VerifyCodeTextView;

public class SetBindPhoneActivity_ViewBinding implements Unbinder {
    private SetBindPhoneActivity target;

    /**
     * These hold the back, bind button, verify link and agreement views; they are assigned below
     * in a different order from the one declared here.
     */
    private View view2131492895;
    private View view2131492896;
    private View view2131492900;
    private View view2131492894;

    @UiThread
    public SetBindPhoneActivity_ViewBinding(SetBindPhoneActivity target) {
        // Searches the whole decor view, so each id must resolve within the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws on a missing or wrongly typed view, so the layout must contain
     * every one of these ids.
     */
    @UiThread
    public SetBindPhoneActivity_ViewBinding(final SetBindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.bindPhoneTitle = Utils.findRequiredViewAsType(source, R.id.bind_phone_title, "field 'bindPhoneTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bind_phone_back, "field 'bindPhoneBackView' and method 'onBackViewClicked'");
        target.bindPhoneBackView = view;
        view2131492895 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackViewClicked();
            }
        });
        target.phoneNumEdit = Utils.findRequiredViewAsType(source, R.id.bind_phone_num, "field 'phoneNumEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bind_phone_verify_text, "field 'verifyTextView' and method 'onVerifyViewClicked'");
        target.verifyTextView = Utils.castView(view, R.id.bind_phone_verify_text, "field 'verifyTextView'", VerifyCodeTextView.class);
        view2131492900 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVerifyViewClicked();
            }
        });
        target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.bind_phone_verify_code, "field 'verifyCodeEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bind_phone_button, "field 'bindPhoneButton' and method 'onBindViewClicked'");
        target.bindPhoneButton = view;
        view2131492896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindViewClicked();
            }
        });
        // The message names only a method because there is no field; without the stored view this
        // listener could not be removed in unbind.
        view = Utils.findRequiredView(source, R.id.bind_agreement_btn, "method 'onShowAgreementViewClick'");
        view2131492894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowAgreementViewClick();
            }
        });
    }

    /**
     * Fields are nulled first, then every stored view loses its listener; the listeners capture
     * the activity, so this releases it from the view tree.
     */
    @Override
    @CallSuper
    public void unbind() {
        SetBindPhoneActivity target = this.target;
        // A second unbind throws because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bindPhoneTitle = null;
        target.bindPhoneBackView = null;
        target.phoneNumEdit = null;
        target.verifyTextView = null;
        target.verifyCodeEdit = null;
        target.bindPhoneButton = null;

        view2131492895.setOnClickListener(null);
        view2131492895 = null;
        view2131492900.setOnClickListener(null);
        view2131492900 = null;
        view2131492896.setOnClickListener(null);
        view2131492896 = null;
        view2131492894.setOnClickListener(null);
        view2131492894 = null;
    }
}
