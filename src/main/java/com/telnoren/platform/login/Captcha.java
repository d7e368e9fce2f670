/*
 * Shows an image-captcha dialog and hands what the user typed to a Callback. A captcha bitmap is
 * fetched from LoginSDKCore under a timestamp seed, and tapping the image fetches a new one. On
 * submit the seed and the text go to the callback together. The seed is a static field shared by
 * every dialog, written on each image request and read at submit, so the submitted seed is always
 * that of the latest request.
 */
package com.telnoren.platform.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.telnoren.platform.R;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.view.GtCaptchaView;

public class Captcha {

    /**
     * Seed of the most recently requested image; zero until the first request is made.
     */
    private static long seed = 0;

    public interface Callback {
        void onSubmited(long seed, String code);
    }

    public interface  GtCallback{
        void onSubmited(GtCaptchaView gtCaptchaView);
    }

    public static void showGtCaptchaDialog(Activity context,GtCallback callback){

    }

    public static void showCaptchaDialog(final Context context, final Callback callback) {
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = ad.create();
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_platform_account_dialog_captcha, null);
        alertDialog.setView(view);
        final ImageView iv = view.findViewById(R.id.bundle_account_dialog_captcha_img);
        // The first image is requested before the dialog shows, so seed is already set by the time
        // submit can be pressed.
        refreshCaptchaBitmap(context, iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCaptchaBitmap(context, iv);
            }
        });
        final EditText edit = view.findViewById(R.id.bundle_account_dialog_captcha_edit);
        view.findViewById(R.id.bundle_account_dialog_captcha_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a callback, empty input keeps the dialog open and shows a toast; without a
                // callback the dialog just closes without checking the input.
                if (callback != null) {
                    if (TextUtils.isEmpty(edit.getText())) {
                        Toast.makeText(context, "请填写验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    callback.onSubmited(seed, edit.getText().toString());
                }
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    private static void refreshCaptchaBitmap(final Context context, final ImageView imageView) {
        // The current time in milliseconds is the seed, so each refresh asks for a new image keyed
        // by a different number unless two requests fall in the same millisecond.
        seed = System.currentTimeMillis();
        LoginSDKCore.getInstance().getCaptchaBitMap(seed, new SimpleBaseCallBack<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
