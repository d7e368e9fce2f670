/*
 * Binds the views of a LoginProjectDialog's layout into the dialog's fields and routes three
 * clickable views to its verify, cancel and OK handlers. unbind undoes all of this. The
 * one-argument constructor searches the dialog window's decor view, while the two-argument one
 * searches whatever root it is given. The three clickable views are also held here, so unbind can
 * still detach their listeners after the dialog's own fields are nulled. unbind works once per
 * instance, and a second call throws.
 */
package com.telnoren.sdk.login.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.view.LoginVerifyTextView;

public class LoginProjectDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LoginProjectDialog target;

  /**
   * Kept so that unbind can remove the listener from the send-code view without going through the
   * dialog's nulled fields.
   */
  private View verifyClickView;

  private View cancelClickView;

  private View okClickView;

  @UiThread
  public LoginProjectDialog_ViewBinding(LoginProjectDialog target) {
    // The dialog's content view must already be set, because every lookup below searches this
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginProjectDialog_ViewBinding(final LoginProjectDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the given class. The quoted description
    // names the field in that exception's message.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.login_project_dialog_title, "field 'titleTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.login_project_dialog_content, "field 'contentTextView'", TextView.class);
    target.verifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.login_project_dialog_verify_code, "field 'verifyCodeEditText'", EditText.class);
    // Looked up once as a plain View so that the same instance both fills getVerifyCodeView and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.login_project_dialog_send_verify_code, "field 'getVerifyCodeView' and method 'onVerifyViewClicked'");
    target.getVerifyCodeView = Utils.castView(view, R.id.login_project_dialog_send_verify_code, "field 'getVerifyCodeView'", LoginVerifyTextView.class);
    verifyClickView = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // fast double tap calls onVerifyViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerifyViewClicked();
      }
    });
    target.progressBarGetVerify = Utils.findRequiredViewAsType(source, R.id.login_project_dialog_progress_get, "field 'progressBarGetVerify'", ProgressBar.class);
    target.progressBarVerify = Utils.findRequiredViewAsType(source, R.id.login_project_dialog_progress_verify, "field 'progressBarVerify'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.login_project_dialog_cancel, "field 'cancelView' and method 'onCancelViewClicked'");
    target.cancelView = Utils.castView(view, R.id.login_project_dialog_cancel, "field 'cancelView'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_project_dialog_ok, "field 'okView' and method 'onOkViewClicked'");
    target.okView = Utils.castView(view, R.id.login_project_dialog_ok, "field 'okView'", TextView.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginProjectDialog target = this.target;
    // Guards against a second unbind, which would otherwise hit null click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.contentTextView = null;
    target.verifyCodeEditText = null;
    target.getVerifyCodeView = null;
    target.progressBarGetVerify = null;
    target.progressBarVerify = null;
    target.cancelView = null;
    target.okView = null;

    // Each anonymous listener holds the dialog, so removing it drops that reference from the view.
    verifyClickView.setOnClickListener(null);
    verifyClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
