/*
 * Connects ModifyBindPhoneActivity's annotated fields and click methods to its layout. The
 * constructor finds each view by id, checks its type and writes it into the activity's field. For
 * the back, code-request and submit views, it also installs a click listener that calls the
 * matching method. Those three views are kept in their own fields so that unbind can remove the
 * listeners. unbind then clears the activity's fields and drops the target, and a second call
 * fails.
 */
package com.telnoren.sdk.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.view.VerifyCodeTextView;

public class ModifyBindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private ModifyBindPhoneActivity target;

    private View modifyPhoneBackView;

    private View modifyPhoneVerifyTextView;

    private View modifyPhoneButtonView;

    @UiThread
    public ModifyBindPhoneActivity_ViewBinding(ModifyBindPhoneActivity target) {
        // Uses the window's decor view as the lookup root, so setContentView must already have run
        // or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyBindPhoneActivity_ViewBinding(final ModifyBindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks the id. The text passed here names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.modify_phone_back, "field 'modifyPhoneBack' and method 'onBackViewClicked'");
        target.modifyPhoneBack = Utils.castView(view, R.id.modify_phone_back, "field 'modifyPhoneBack'", ImageView.class);
        modifyPhoneBackView = view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks before forwarding to
        // the activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onBackViewClicked();
            }
        });
        // Views without a click handler are found and cast in one call, and no reference to them
        // is kept in this class.
        target.modifyPhoneTitle = Utils.findRequiredViewAsType(source, R.id.modify_phone_title, "field 'modifyPhoneTitle'", TextView.class);
        target.modifyPhoneNum = Utils.findRequiredViewAsType(source, R.id.modify_phone_num, "field 'modifyPhoneNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.modify_phone_verify_text, "field 'modifyPhoneVerifyText' and method 'onVerifyViewClicked'");
        target.modifyPhoneVerifyText = Utils.castView(view, R.id.modify_phone_verify_text, "field 'modifyPhoneVerifyText'", VerifyCodeTextView.class);
        modifyPhoneVerifyTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onVerifyViewClicked();
            }
        });
        target.modifyPhoneVerifyCode = Utils.findRequiredViewAsType(source, R.id.modify_phone_verify_code, "field 'modifyPhoneVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.modify_phone_button, "field 'modifyPhoneButton' and method 'onSubmitViewClicked'");
        target.modifyPhoneButton = Utils.castView(view, R.id.modify_phone_button, "field 'modifyPhoneButton'", TextView.class);
        modifyPhoneButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onSubmitViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyBindPhoneActivity target = this.target;
        if (target == null) {
            // Prevents a second unbind, which would otherwise call setOnClickListener on view
            // fields already set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.modifyPhoneBack = null;
        target.modifyPhoneTitle = null;
        target.modifyPhoneNum = null;
        target.modifyPhoneVerifyText = null;
        target.modifyPhoneVerifyCode = null;
        target.modifyPhoneButton = null;

        // The listeners are removed before the references are dropped, so the views no longer hold
        // listener objects that point at the activity.
        modifyPhoneBackView.setOnClickListener(null);
        modifyPhoneBackView = null;
        modifyPhoneVerifyTextView.setOnClickListener(null);
        modifyPhoneVerifyTextView = null;
        modifyPhoneButtonView.setOnClickListener(null);
        modifyPhoneButtonView = null;
    }
}
