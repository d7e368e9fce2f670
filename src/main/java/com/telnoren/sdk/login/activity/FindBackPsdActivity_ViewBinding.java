/*
 * Binds the password-recovery screen's views to fields of the activity and sends clicks on three
 * of them to its handlers. The constructor finds each id under a root view, checks its type and
 * stores it. A debouncing click listener is attached where a handler exists, and those three views
 * are also kept in view0 to view2. unbind may run once, after construction, and releases both the
 * activity and the views.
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

public class FindBackPsdActivity_ViewBinding implements Unbinder {
  private FindBackPsdActivity target;

  private View view0;

  private View view1;

  private View view2;

  @UiThread
  public FindBackPsdActivity_ViewBinding(FindBackPsdActivity target) {
    // Searches from the window's decor view, so the content layout must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindBackPsdActivity_ViewBinding(final FindBackPsdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is absent
    // under source, and castView throws when the view is not an ImageView, so a layout change
    // shows up here at bind time.
    view = Utils.findRequiredView(source, R.id.forget_psd_back, "field 'forgetPsdBack' and method 'onBackViewClicked'");
    target.forgetPsdBack = Utils.castView(view, R.id.forget_psd_back, "field 'forgetPsdBack'", ImageView.class);
    view0 = view;
    // A debouncing listener drops any click on a debounced view that arrives before the main
    // thread re-enables clicks, so a rapid double tap calls onBackViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked(p0);
      }
    });
    target.phoneNumEdit = Utils.findRequiredViewAsType(source, R.id.forget_psd_phone_num, "field 'phoneNumEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_psd_verify_text, "field 'verifyTextView' and method 'onVerifyViewClicked'");
    target.verifyTextView = Utils.castView(view, R.id.forget_psd_verify_text, "field 'verifyTextView'", VerifyCodeTextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyViewClicked(p0);
      }
    });
    target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.forget_psd_verify_code, "field 'verifyCodeEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.forget_psd_password, "field 'passwordEdit'", EditText.class);
    target.passwordEdit1 = Utils.findRequiredViewAsType(source, R.id.forget_psd_password_confirm, "field 'passwordEdit1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_psd_sure_button, "field 'sureButton' and method 'onSureViewClicked'");
    target.sureButton = Utils.castView(view, R.id.forget_psd_sure_button, "field 'sureButton'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindBackPsdActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgetPsdBack = null;
    target.phoneNumEdit = null;
    target.verifyTextView = null;
    target.verifyCodeEdit = null;
    target.passwordEdit = null;
    target.passwordEdit1 = null;
    target.sureButton = null;

    // Each listener captures the activity, so it is detached here; view0 to view2 are held only
    // for this step.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
