/*
 * Connects a RegisterActivity to its layout: the constructors look up each view by id, store it in
 * the activity's fields and hook four click handlers to activity methods, and unbind reverses both
 * steps. The four private View fields keep the clickable views so unbind can still detach their
 * listeners after the activity's own fields are cleared. Construct this only once the activity's
 * content is inflated, and call unbind at most once.
 */
package com.telnoren.sdk.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.view.VerifyCodeTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here is how a second unbind is
     * detected.
     */
    private RegisterActivity target;

    /**
     * These hold the back, verify, show-password and register views, in that order, until unbind
     * removes their listeners.
     */
    private View view2131493074;
    private View view2131493081;
    private View view2131493076;
    private View view2131493078;

    /**
     * Uses the window's decor view as the search root, so every id below must be in the activity's
     * inflated content.
     */
    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView and its typed variants throw when an id is absent or the view has another
     * class, so a layout that drops or retypes any of these views fails at bind time instead of
     * leaving a null field.
     */
    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        // Views that are both a field and a click target go through the local first, so one object
        // is cast for the field, kept for unbind and given its listener.
        view = Utils.findRequiredView(source, R.id.register_back, "field 'registerBackView' and method 'onBackViewClicked'");
        target.registerBackView = view;
        view2131493074 = view;
        // DebouncingOnClickListener drops taps that arrive while an earlier one is still being
        // handled, so a quick double tap reaches the activity method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackViewClicked();
            }
        });
        target.phoneNumEdit = Utils.findRequiredViewAsType(source, R.id.register_phone_num, "field 'phoneNumEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.register_verify_text, "field 'verifyTextView' and method 'onVerifyViewClicked'");
        target.verifyTextView = Utils.castView(view, R.id.register_verify_text, "field 'verifyTextView'", VerifyCodeTextView.class);
        view2131493081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVerifyViewClicked();
            }
        });
        target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.register_verify_code, "field 'verifyCodeEdit'", EditText.class);
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'passwordEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.register_password_show, "field 'passwordShowBtn' and method 'onShowPsdViewClicked'");
        target.passwordShowBtn = Utils.castView(view, R.id.register_password_show, "field 'passwordShowBtn'", ImageView.class);
        view2131493076 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowPsdViewClicked();
            }
        });
        target.agreementCheckView = Utils.findRequiredViewAsType(source, R.id.agreement_checkbox, "field 'agreementCheckView'", CheckBox.class);
        target.agreementTextView = Utils.findRequiredViewAsType(source, R.id.register_agreement_btn, "field 'agreementTextView'", AgreementView.class);
        view = Utils.findRequiredView(source, R.id.register_sure_button, "field 'registerSureBtn' and method 'onRegisterViewClicked'");
        target.registerSureBtn = Utils.castView(view, R.id.register_sure_button, "field 'registerSureBtn'", TextView.class);
        view2131493078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegisterViewClicked();
            }
        });
    }

    /**
     * Clears the activity's view fields first, then detaches each listener through the stored
     * views; the anonymous listeners hold the activity, so leaving them attached would keep it
     * reachable from the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.registerBackView = null;
        target.phoneNumEdit = null;
        target.verifyTextView = null;
        target.verifyCodeEdit = null;
        target.passwordEdit = null;
        target.passwordShowBtn = null;
        target.agreementCheckView = null;
        target.agreementTextView = null;
        target.registerSureBtn = null;

        view2131493074.setOnClickListener(null);
        view2131493074 = null;
        view2131493081.setOnClickListener(null);
        view2131493081 = null;
        view2131493076.setOnClickListener(null);
        view2131493076 = null;
        view2131493078.setOnClickListener(null);
        view2131493078 = null;
    }
}
