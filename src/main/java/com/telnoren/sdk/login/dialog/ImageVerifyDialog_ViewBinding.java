/*
 * Connects ImageVerifyDialog's annotated fields to views found in a root view and wires click
 * listeners that call the dialog's handlers. The constructor performs every lookup, and unbind
 * reverses it. Three clickable views are kept in fields so unbind can remove their listeners.
 * unbind may be called only once, and a second call throws.
 */
package com.telnoren.sdk.login.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.sdk.login.R;

public class ImageVerifyDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check in unbind relies on this.
     */
    private ImageVerifyDialog target;

    private View captchaImageView;
    private View cancelButtonView;
    private View okButtonView;

    @UiThread
    public ImageVerifyDialog_ViewBinding(ImageVerifyDialog target) {
        // The one-argument form searches the dialog window's decor view, so the dialog's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageVerifyDialog_ViewBinding(final ImageVerifyDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and puts the quoted description in the
        // message.
        view = Utils.findRequiredView(source, R.id.verify_captcha_image, "field 'mCaptchaImage' and method 'onImageViewClicked'");
        // castView checks that the found view is an ImageView and throws, naming the field, when
        // it is not.
        target.mCaptchaImage = Utils.castView(view, R.id.verify_captcha_image, "field 'mCaptchaImage'", ImageView.class);
        captchaImageView = view;
        // The debouncing listener ignores rapid repeat clicks, so one burst of taps starts only
        // one captcha reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageViewClicked();
            }
        });
        // The progress bar and the text box get no listener, so their views need no field for
        // unbind.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.verify_captcha_progress, "field 'progressBar'", ProgressBar.class);
        target.mVerifyEditText = Utils.findRequiredViewAsType(source, R.id.verify_captcha_edit, "field 'mVerifyEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.verify_cancel_button, "field 'cancelButton' and method 'onCancelViewClicked'");
        target.cancelButton = Utils.castView(view, R.id.verify_cancel_button, "field 'cancelButton'", TextView.class);
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onCancelViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.verify_ok_button, "field 'okButton' and method 'onOkViewClicked'");
        target.okButton = Utils.castView(view, R.id.verify_ok_button, "field 'okButton'", TextView.class);
        okButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ImageVerifyDialog target = this.target;
        // Reading and clearing target first makes a second unbind fail fast instead of clearing
        // views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCaptchaImage = null;
        target.progressBar = null;
        target.mVerifyEditText = null;
        target.cancelButton = null;
        target.okButton = null;

        // Removing the listeners stops later clicks from calling into the dialog once the bindings
        // are cleared.
        captchaImageView.setOnClickListener(null);
        captchaImageView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}
