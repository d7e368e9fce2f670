/*
 * Captcha dialog: it shows an image, a text box and cancel/OK buttons, and acts as the view of an
 * ImageVerifyPresenter. show() and a tap on the image each start a captcha load keyed by the
 * current time in milliseconds. The presenter calls back through showLoading, onCaptchaImageLoad
 * and hideLoading. OK hands the latest seed and the typed text to the listener and leaves the
 * dialog open.
 */
package com.telnoren.sdk.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.presenter.ImageVerifyPresenter;
import com.telnoren.sdk.login.presenter.ImageVerifyPresenterImpl;

public class ImageVerifyDialog extends Dialog implements ImageVerifyDialogView {

    /**
     * Gets the dialog itself, so the listener can dismiss it. The text is passed raw and may be
     * empty.
     */
    public interface OnVerifyListener {
        void onSureClick(ImageVerifyDialog dialog, long seed, String verifyCode);
    }

    @BindView(R.id.verify_captcha_image)
    ImageView mCaptchaImage;

    @BindView(R.id.verify_captcha_progress)
    ProgressBar progressBar;

    @BindView(R.id.verify_captcha_edit)
    EditText mVerifyEditText;

    @BindView(R.id.verify_cancel_button)
    TextView cancelButton;

    @BindView(R.id.verify_ok_button)
    TextView okButton;

    private ImageVerifyPresenter imageVerifyPresenter;

    private OnVerifyListener onVerifyListener;
    /**
     * Seed of the most recent captcha request; it stays 0 until show() or an image tap runs.
     */
    private long seed;



    public ImageVerifyDialog(@NonNull Context context,OnVerifyListener onVerifyListener) {
        super(context);
        this.onVerifyListener = onVerifyListener;
        // The presenter is built before initView and holds this dialog as its view.
        imageVerifyPresenter = new ImageVerifyPresenterImpl(context, this);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.lib_login_sdk_dialog_verify, null);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(view);
        // Must follow setContentView, because binding looks up required views and fails if the
        // layout is not in place yet.
        ButterKnife.bind(this);
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing is caught and dropped, so callers never see a failure
        // here.
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        // Re-enabling the image lets a tap request a fresh captcha again.
        mCaptchaImage.setEnabled(true);
    }

    @OnClick(R.id.verify_cancel_button)
    public void onCancelViewClicked() {
        dismiss();
    }

    @Override
    public void onCaptchaImageLoad(Bitmap data) {
        mCaptchaImage.setImageBitmap(data);
        // Clears the box so an answer typed for the previous image is not kept.
        mVerifyEditText.setText("");
    }

    @OnClick(R.id.verify_captcha_image)
    public void onImageViewClicked() {
        // Each tap uses a new timestamp, and the field is updated so that OK sends the seed of the
        // newest request.
        long seed = System.currentTimeMillis();
        imageVerifyPresenter.loadCaptcha(seed);
        this.seed = seed;
    }

    @OnClick(R.id.verify_ok_button)
    public void onOkViewClicked() {
        String verifyCode = mVerifyEditText.getText().toString();
        if (onVerifyListener != null) {
            onVerifyListener.onSureClick(this, seed,verifyCode);
        }
    }

    @Override
    public void show() {
        try {
            // If super.show() throws, the catch skips the captcha load and leaves the seed
            // unchanged.
            super.show();
            mVerifyEditText.setText("");
            long seed = System.currentTimeMillis();
            imageVerifyPresenter.loadCaptcha(seed);
            this.seed = seed;
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // Disabling the image during a load blocks a second load from a tap while the first is
        // still running.
        mCaptchaImage.setEnabled(false);
    }

}
