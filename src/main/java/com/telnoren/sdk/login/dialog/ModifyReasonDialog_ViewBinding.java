/*
 * Binds a ModifyReasonDialog's text field and its cancel and confirm views, and routes their taps
 * to onCancelViewClicked and onOkViewClicked. The one-argument constructor searches the dialog
 * window's decor view, while the other searches the root it is given. Both clickable views are
 * also held here so unbind can detach their listeners once the dialog's fields are nulled. unbind
 * can run once, and a second call throws.
 */
package com.telnoren.sdk.login.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.view.ClearEditText;

public class ModifyReasonDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes a repeated unbind detectable.
   */
  private ModifyReasonDialog target;

  private View cancelClickView;

  private View okClickView;

  @UiThread
  public ModifyReasonDialog_ViewBinding(ModifyReasonDialog target) {
    // The dialog's content must already be set, since every lookup searches this decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyReasonDialog_ViewBinding(final ModifyReasonDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a ClearEditText, naming the field in the
    // message.
    target.modifyReasonEdit = Utils.findRequiredViewAsType(source, R.id.modify_reason_edit, "field 'modifyReasonEdit'", ClearEditText.class);
    // One lookup fills the field and receives the listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.modify_reason_cancel_button, "field 'modifyReasonCancelButton' and method 'onCancelViewClicked'");
    target.modifyReasonCancelButton = Utils.castView(view, R.id.modify_reason_cancel_button, "field 'modifyReasonCancelButton'", TextView.class);
    cancelClickView = view;
    // Repeat taps are ignored until the debouncer resets on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_reason_button, "field 'modifyReasonButton' and method 'onOkViewClicked'");
    target.modifyReasonButton = Utils.castView(view, R.id.modify_reason_button, "field 'modifyReasonButton'", TextView.class);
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
    ModifyReasonDialog target = this.target;
    // Guards a second unbind, which would otherwise fail on the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyReasonEdit = null;
    target.modifyReasonCancelButton = null;
    target.modifyReasonButton = null;

    // Removing the listeners drops the dialog reference each anonymous listener holds.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
