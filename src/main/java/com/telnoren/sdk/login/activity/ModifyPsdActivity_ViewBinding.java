/*
 * Connects the activity's layout views to its fields and click handlers, the work ButterKnife.bind
 * triggers. The constructor looks up each required view, casts it into the matching target field
 * and routes its clicks through DebouncingOnClickListener to the activity methods. unbind reverses
 * all of this: it clears the fields, removes the listeners and leaves the binding unusable.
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

public class ModifyPsdActivity_ViewBinding implements Unbinder {
  private ModifyPsdActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields have been nulled.
   */
  private View modifyPsdBackView;
  private View modifySubmitView;
  private View forgetPasswordView;

  @UiThread
  public ModifyPsdActivity_ViewBinding(ModifyPsdActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPsdActivity_ViewBinding(final ModifyPsdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the ID is missing from the layout; the description
    // string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.modify_psd_back, "field 'modifyPsdBack' and method 'onBackViewClicked'");
    target.modifyPsdBack = Utils.castView(view, R.id.modify_psd_back, "field 'modifyPsdBack'", ImageView.class);
    modifyPsdBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked(v);
      }
    });
    target.modifyOldPsdEdit = Utils.findRequiredViewAsType(source, R.id.modify_old_psd, "field 'modifyOldPsdEdit'", EditText.class);
    target.modifyNewPsdEdit = Utils.findRequiredViewAsType(source, R.id.modify_new_psd, "field 'modifyNewPsdEdit'", EditText.class);
    target.modifyNewPsdEdit1 = Utils.findRequiredViewAsType(source, R.id.modify_new_psd_confirm, "field 'modifyNewPsdEdit1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_submit_button, "field 'modifySubmitButton' and method 'onSubmitViewClicked'");
    target.modifySubmitButton = Utils.castView(view, R.id.modify_submit_button, "field 'modifySubmitButton'", TextView.class);
    modifySubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitViewClicked(v);
      }
    });
    // The forget-password view has only a click handler and no field, so it is kept solely in
    // forgetPasswordView.
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onForgetViewClicked'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgetViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPsdActivity target = this.target;
    // A second unbind throws here rather than silently doing nothing, because target was already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyPsdBack = null;
    target.modifyOldPsdEdit = null;
    target.modifyNewPsdEdit = null;
    target.modifyNewPsdEdit1 = null;
    target.modifySubmitButton = null;

    modifyPsdBackView.setOnClickListener(null);
    modifyPsdBackView = null;
    modifySubmitView.setOnClickListener(null);
    modifySubmitView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
