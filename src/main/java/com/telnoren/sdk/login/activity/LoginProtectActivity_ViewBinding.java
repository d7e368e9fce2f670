/*
 * Binds the login-protection screen's six views to fields of the activity and sends clicks on
 * three of them to one onViewClicked handler. That handler tells the three apart by view id. The
 * clickable views are also kept in view0 to view2 so unbind can remove their listeners. unbind
 * releases the activity and may run only once.
 */
package com.telnoren.sdk.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.view.ClearEditText;
import com.telnoren.sdk.login.view.VerifyCodeTextView;

public class LoginProtectActivity_ViewBinding implements Unbinder {
  private LoginProtectActivity target;

  private View view0;

  private View view1;

  private View view2;

  @UiThread
  public LoginProtectActivity_ViewBinding(LoginProtectActivity target) {
    // Searches from the decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginProtectActivity_ViewBinding(final LoginProtectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.protect_back, "field 'protectBack' and method 'onViewClicked'");
    target.protectBack = Utils.castView(view, R.id.protect_back, "field 'protectBack'", ImageView.class);
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onViewClicked switches on its id to pick the
        // action.
        target.onViewClicked(p0);
      }
    });
    target.protectTitle = Utils.findRequiredViewAsType(source, R.id.protect_title, "field 'protectTitle'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", LinearLayout.class);
    // Bound as ClearEditText, so a plain EditText at this id makes the lookup throw
    // IllegalStateException.
    target.protectVerifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.protect_verify_code_edit, "field 'protectVerifyCodeEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.protect_get_verify, "field 'protectGetVerify' and method 'onViewClicked'");
    target.protectGetVerify = Utils.castView(view, R.id.protect_get_verify, "field 'protectGetVerify'", VerifyCodeTextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protect_verify_button, "field 'protectVerifyButton' and method 'onViewClicked'");
    target.protectVerifyButton = Utils.castView(view, R.id.protect_verify_button, "field 'protectVerifyButton'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginProtectActivity target = this.target;
    // Clearing target first makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protectBack = null;
    target.protectTitle = null;
    target.titleBar = null;
    target.protectVerifyCodeEdit = null;
    target.protectGetVerify = null;
    target.protectVerifyButton = null;

    // Listeners hold the activity, so they are removed before the view references are dropped.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
