/*
 * Connects AgreementActivity's view fields and back-button click to the inflated layout, and
 * undoes that in unbind. The one-argument constructor searches the window's decor view. If a view
 * is missing or has the wrong type, the Utils lookups throw with the quoted field name in the
 * message.
 */
package com.telnoren.sdk.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.sdk.login.R;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    private View bridgeBackView;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.bridgeTitle = Utils.findRequiredViewAsType(source, R.id.bridge_title, "field 'bridgeTitle'", TextView.class);
        target.agreementWebView = Utils.findRequiredViewAsType(source, R.id.register_agreement_webview, "field 'agreementWebView'", WebView.class);
        // One lookup serves both the field and the click handler. bridgeBackView keeps the view so
        // unbind can detach the listener after the activity's field is cleared.
        view = Utils.findRequiredView(source, R.id.bridge_back, "field 'bridgeBack' and method 'onBackViewClicked'");
        target.bridgeBack = Utils.castView(view, R.id.bridge_back, "field 'bridgeBack'", ImageView.class);
        bridgeBackView = view;
        // DebouncingOnClickListener ignores a further click that arrives before the previous one
        // has been handled, so a quick double tap finishes the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.bridgeTitle = null;
        target.agreementWebView = null;
        target.bridgeBack = null;

        bridgeBackView.setOnClickListener(null);
        bridgeBackView = null;
    }
}
