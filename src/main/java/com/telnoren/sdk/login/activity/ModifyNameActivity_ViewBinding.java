/*
 * Connects ModifyNameActivity's annotated views and click methods. The constructor finds each view
 * by id, checks its type and stores it in the activity. It gives the back and submit views click
 * listeners that call onBackViewClicked and onSubmitViewClicked. unbind undoes this once, clearing
 * the fields and removing both listeners, and a second call throws.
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

public class ModifyNameActivity_ViewBinding implements Unbinder {
    private ModifyNameActivity target;

    private View modifyNameBackView;

    private View modifyNameSubmitButtonView;

    @UiThread
    public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
        // The decor view is the lookup root, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyNameActivity_ViewBinding(final ModifyNameActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id. The description names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.modify_name_back, "field 'modifyNameBack' and method 'onBackViewClicked'");
        target.modifyNameBack = Utils.castView(view, R.id.modify_name_back, "field 'modifyNameBack'", ImageView.class);
        modifyNameBackView = view;
        // The debouncing listener drops rapid repeat taps before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onBackViewClicked();
            }
        });
        target.modifyNameTitle = Utils.findRequiredViewAsType(source, R.id.modify_name_title, "field 'modifyNameTitle'", TextView.class);
        target.modifyNameEdit = Utils.findRequiredViewAsType(source, R.id.modify_name_edit, "field 'modifyNameEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.modify_name_submit_button, "field 'modifyNameSubmitButton' and method 'onSubmitViewClicked'");
        target.modifyNameSubmitButton = Utils.castView(view, R.id.modify_name_submit_button, "field 'modifyNameSubmitButton'", TextView.class);
        // Kept only so that unbind can remove the listener.
        modifyNameSubmitButtonView = view;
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
        ModifyNameActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail the check above.
        this.target = null;

        target.modifyNameBack = null;
        target.modifyNameTitle = null;
        target.modifyNameEdit = null;
        target.modifyNameSubmitButton = null;

        modifyNameBackView.setOnClickListener(null);
        modifyNameBackView = null;
        modifyNameSubmitButtonView.setOnClickListener(null);
        modifyNameSubmitButtonView = null;
    }
}
