/*
 * Attaches the three choice views of a ModifyAvatarDialog to its handlers: select1 to camera,
 * select2 to album and select3 to cancel. No dialog fields are filled. The views are kept only so
 * unbind can detach their listeners. unbind works once and throws if it is called again.
 */
package com.telnoren.sdk.login.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.sdk.login.R;

public class ModifyAvatarDialog_ViewBinding implements Unbinder {
  private ModifyAvatarDialog target;

  private View cameraClickView;

  private View albumClickView;

  private View cancelClickView;

  @UiThread
  public ModifyAvatarDialog_ViewBinding(ModifyAvatarDialog target) {
    // Needs the dialog's content already set, since the lookups search this decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyAvatarDialog_ViewBinding(final ModifyAvatarDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming the handler method in the message.
    view = Utils.findRequiredView(source, R.id.select1, "method 'onCameraViewClicked'");
    cameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.select2, "method 'onAlbumViewClicked'");
    albumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlbumViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.select3, "method 'onCancelViewClicked'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyAvatarDialog target = this.target;
    // A second unbind throws here instead of failing on the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each listener drops the view's reference to the dialog held by the anonymous class.
    cameraClickView.setOnClickListener(null);
    cameraClickView = null;
    albumClickView.setOnClickListener(null);
    albumClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
