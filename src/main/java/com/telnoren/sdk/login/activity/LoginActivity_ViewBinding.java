/*
 * Binds the login screen's views to fields of the activity. These are a tab layout, a fast-login
 * panel with phone, code and agreement inputs, a password panel with username and password inputs,
 * and twelve clickable views. Each clickable view gets a debouncing listener that calls a handler
 * with no arguments and is kept in view0 to view11 so unbind can detach it. Six clickables have no
 * field on the activity: the three social-login views, register, password_login and fast_login.
 * Here they exist only as listener holders.
 */
package com.telnoren.sdk.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.view.VerifyCodeTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view0;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  private View view10;

  private View view11;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong type throws IllegalStateException with this description, so every id
    // here must exist in the inflated layout whichever tab is showing.
    view = Utils.findRequiredView(source, R.id.login_back, "field 'loginBack' and method 'onBackViewClicked'");
    target.loginBack = Utils.castView(view, R.id.login_back, "field 'loginBack'", ImageView.class);
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is discarded; the handlers on this screen take no arguments.
        target.onBackViewClicked();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.login_tab_layout, "field 'tabLayout'", TabLayout.class);
    // fastLoginView and psdLoginView are stored as plain View with no cast, so any widget under
    // these ids binds.
    target.fastLoginView = Utils.findRequiredView(source, R.id.fast_login_view, "field 'fastLoginView'");
    target.phoneNumEdit = Utils.findRequiredViewAsType(source, R.id.fast_login_phone_num, "field 'phoneNumEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fast_login_get_verify, "field 'verifyTextView' and method 'onVerifyViewClicked'");
    target.verifyTextView = Utils.castView(view, R.id.fast_login_get_verify, "field 'verifyTextView'", VerifyCodeTextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyViewClicked();
      }
    });
    target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.fast_login_verify_code, "field 'verifyCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fast_login_button, "field 'fastLoginButton' and method 'onFastButtonViewClicked'");
    // Stored uncast as View, so the layout may use any widget for this button; psdLoginButton and
    // changePsdView are handled the same way.
    target.fastLoginButton = view;
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFastButtonViewClicked();
      }
    });
    target.agreementRootView = Utils.findRequiredViewAsType(source, R.id.agreement_layout, "field 'agreementRootView'", LinearLayout.class);
    target.agreementCheckView = Utils.findRequiredViewAsType(source, R.id.agreement_checkbox, "field 'agreementCheckView'", CheckBox.class);
    // AgreementView has no import, so it resolves in this package, and any other type at this id
    // is rejected.
    target.agreementView = Utils.findRequiredViewAsType(source, R.id.fast_agreement, "field 'agreementView'", AgreementView.class);
    target.psdLoginView = Utils.findRequiredView(source, R.id.psd_login_view, "field 'psdLoginView'");
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.psd_login_username_et, "field 'userNameEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.psd_login_password_et, "field 'passwordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.psd_login_button, "field 'psdLoginButton' and method 'onPsdButtonViewClicked'");
    target.psdLoginButton = view;
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPsdButtonViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.psd_login_forget, "field 'changePsdView' and method 'onChangePsdViewClicked'");
    target.changePsdView = view;
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePsdViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.psd_login_password_show, "field 'passwordShowBtn' and method 'onShowPsdViewClicked'");
    target.passwordShowBtn = Utils.castView(view, R.id.psd_login_password_show, "field 'passwordShowBtn'", ImageView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPsdViewClicked();
      }
    });
    // Only a method is bound here, so the description names no field and unbind has no field to
    // clear for this view; view6 keeps it reachable for listener removal, as view7 to view11 do
    // for the next five.
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'onQQViewClick'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQQViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sina_weibo, "method 'onWeiBoViewClick'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeiBoViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weichat, "method 'onWeChatViewClick'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeChatViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_view, "method 'onRegisterViewClicked'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login, "method 'onPsdLoginViewClicked'");
    view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPsdLoginViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fast_login, "method 'onFastLoginViewClicked'");
    view11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFastLoginViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws because target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field order follows the constructor; a field bound there needs a matching null here, or the
    // activity keeps holding that view after unbind.
    target.loginBack = null;
    target.tabLayout = null;
    target.fastLoginView = null;
    target.phoneNumEdit = null;
    target.verifyTextView = null;
    target.verifyCodeEdit = null;
    target.fastLoginButton = null;
    target.agreementRootView = null;
    target.agreementCheckView = null;
    target.agreementView = null;
    target.psdLoginView = null;
    target.userNameEdit = null;
    target.passwordEdit = null;
    target.psdLoginButton = null;
    target.changePsdView = null;
    target.passwordShowBtn = null;

    // All twelve stored views lose their listeners, including the six without fields, since each
    // listener holds the target captured by the constructor.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
    view11.setOnClickListener(null);
    view11 = null;
  }
}
