/*
 * Shows a captcha dialog. A Builder collects a click listener and a dismiss listener, and build()
 * passes them to the private constructor. showBox() creates the dialog on first use, requests a
 * fresh captcha image and shows it. Each refresh stores a new seed string, and the OK button hands
 * that seed together with the typed code to the click listener, so the listener gets the seed for
 * the most recent captcha request.
 */
package com.alvatia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.container.ZbjContainer;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.net.response.ZBJResponseImageParams;
import com.alvatia.widget.listener.DialogListener;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

public class ZBJVerifyDialog {

    /**
     * Cast to Activity in showBox and dismissBox, so it must be an Activity context.
     */
    private Context mContext = null;

    private Dialog mDialog = null;

    private DialogListener.OnDialogButtonListener mOnClickListener = null;

    private DialogInterface.OnDismissListener mOnDismissListener = null;

    ImageView imgVerifyCode;
    EditText etVerifyCode;
    TextView tvSure;

    /**
     * Created on the first showBox call; refreshVerifyCode calls it, so it must be set before any
     * refresh runs.
     */
    UserLogic userLogic = null;

    private ZBJVerifyDialog(
            Context context,
            DialogListener.OnDialogButtonListener onClickListener,
            DialogInterface.OnDismissListener onDismissListener
    ) {
        mContext = context;
        mOnClickListener = onClickListener;
        mOnDismissListener = onDismissListener;
    }

    /**
     * After the first call the same dialog is reused, and every show requests a new captcha before
     * the dialog appears.
     */
    public void showBox() {
        if (null != mDialog) {
            if (!((Activity) mContext).isFinishing()) {
                refreshVerifyCode();
                mDialog.show();
                return;
            }
        } else {
            mDialog = createBox();
            if (null != mDialog) {
                // Must come before refreshVerifyCode below, which calls doGetCaptcha on this
                // object.
                userLogic = new UserLogic(null);

                mDialog.setCanceledOnTouchOutside(true);
                // On first creation the finishing check uses the container's top activity rather
                // than mContext; later calls check mContext instead.
                Activity activity = ZbjContainer.getInstance()
                        .getTopActivity();
                if (!activity.isFinishing()) {
                    refreshVerifyCode();
                    mDialog.show();
                    return;
                }
            }
        }
    }

    public void dismissBox() {
        // Skips dismissal when the dialog was never created, is not showing, or the host activity
        // is finishing.
        if (null != mDialog && mDialog.isShowing() && !((Activity) mContext).isFinishing()) {
            mDialog.dismiss();
        }
    }

    private Dialog createBox() {
        final Dialog dialog = new Dialog(mContext, R.style.camera_dialog);
        dialog.setContentView(R.layout.activity_release_verify);

        imgVerifyCode = (ImageView) dialog.findViewById(R.id.enter_captcha_image);
        etVerifyCode = (EditText) dialog.findViewById(R.id.num_edit);
        tvSure = (TextView) dialog.findViewById(R.id.ok_bt);
        // With a listener, an empty entry only shows a toast and keeps the dialog open; otherwise
        // the dialog closes and the listener receives {seed, typed code}. Without a listener, OK
        // just closes the dialog.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnClickListener) {
                    if(TextUtils.isEmpty(etVerifyCode.getText().toString())){
                        ToastUtils.show(mContext, "请输入验证码", 1);
                    }else {
                        dialog.dismiss();
                        Object[] obj = {mVerifyCodeSeed, etVerifyCode.getText().toString()};
                        mOnClickListener.onSureListener(v, obj);
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });

        if (null != mOnDismissListener) {
            dialog.setOnDismissListener(mOnDismissListener);
        }

        // Tapping the image requests a new captcha, which also replaces the stored seed.
        imgVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshVerifyCode();
            }
        });

        return dialog;
    }

    /**
     * Seed of the captcha most recently requested; it is sent back with the typed code.
     */
    private String mVerifyCodeSeed = null;

    private void refreshVerifyCode() {
        // The seed is the current thread's CPU time in milliseconds as a decimal string, so 1534
        // ms gives "1534".
        mVerifyCodeSeed=""+SystemClock.currentThreadTimeMillis();
        userLogic.doGetCaptcha(mVerifyCodeSeed,new ZBJCallback<ZBJResponseImageParams>() {
            @Override
            public void onComplete(ZBJResponseData response) {
                // Only result code 0 updates the image; with any other code the previous bitmap
                // stays.
                if (response.getResultCode() == 0) {
                    ZBJResponseImageParams responseInnerParams = (ZBJResponseImageParams) response
                            .getResponseInnerParams();
                    Bitmap bitmap = responseInnerParams.getResponseImage();

                    imgVerifyCode.setImageBitmap(bitmap);
                }
            }
        }, false);
    }

    /**
     * All fields start null, and any listener left unset stays null in the built dialog.
     */
    public static class Builder {
        Context mContext = null;

        Dialog mDialog = null;

        DialogListener.OnDialogButtonListener mOnClickListener = null;

        DialogInterface.OnDismissListener mOnDismissListener = null;

        public Builder(Context context) {
            mContext = context;
        }

        public ZBJVerifyDialog build() {
            ZBJVerifyDialog mVerifyDialog = new ZBJVerifyDialog(mContext, mOnClickListener,
                    mOnDismissListener
            );
            return mVerifyDialog;
        }

        /**
         * A null argument returns null instead of the builder and leaves the stored listener
         * unchanged.
         */
        public Builder setOnClickListener(DialogListener.OnDialogButtonListener onClickListener) {
            if (null == onClickListener) {
                return null;
            } else {
                mOnClickListener = onClickListener;
                return this;
            }
        }

        /**
         * Follows the same rule as setOnClickListener: null returns null and keeps the previous
         * listener.
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            if (null == onDismissListener) {
                return null;
            } else {
                mOnDismissListener = onDismissListener;
                return this;
            }
        }
    }

}
