/*
 * Shows a full-width dialog anchored to the bottom of the screen with camera, album and cancel
 * choices, and forwards each tap to a caller-set listener. initView sets the layout, stretches the
 * window to the display's pixel width and binds the click handlers. Cancel notifies the listener
 * and then dismisses, while camera and album leave the dialog open. Any dismissal also clears the
 * static iModifyCallBack, which is shared by every instance.
 */
package com.telnoren.sdk.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.callbacks.IModifyCallBack;

public class ModifyAvatarDialog extends Dialog {

    public interface OnModifyClickListener {
        void onAlbumClick();
        void onCameraClick();
        void onCancelClick();
    }
    private OnModifyClickListener onModifyClickListener;
    public ModifyAvatarDialog(@NonNull Context context) {
        super(context, R.style.lib_login_sdk_Bottom_dialog);
        initView();
    }

    private void initView() {
        // The content must be set before ButterKnife.bind, or the click targets cannot be found.
        getWindow().setContentView(R.layout.lib_login_sdk_layout_select_pic);

        // 获取屏幕宽度
        DisplayMetrics ds = new DisplayMetrics();
        WindowManager windowManager = getWindow().getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        d.getMetrics(ds);
        // For example, a display 1080 pixels wide gives a window width of 1080, so the dialog
        // spans the full screen.
        int screenWidth = ds.widthPixels;

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.alpha = 1.0f;
        attributes.width = screenWidth;
        getWindow().setAttributes(attributes);

        ButterKnife.bind(this);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Because the field is static, dismissing any one dialog clears the callback for
                // every instance.
                if(iModifyCallBack != null){
                    iModifyCallBack = null;
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Any exception is swallowed, for example when the host window is already gone, so the
        // caller gets no signal that it failed.
        try {
            super.dismiss();
        } catch (Exception e) {
        }

    }

    @Override
    public void show() {
        try {
            // A failed show is silently ignored, just as dismiss is.
            super.show();
        } catch (Exception e) {
        }
    }


    /**
     * Does nothing if no listener has been set.
     */
    @OnClick({2131493105})
    public void onAlbumViewClicked() {
        if(onModifyClickListener != null){
            onModifyClickListener.onAlbumClick();
        }
    }

    @OnClick({2131493104})
    public void onCameraViewClicked() {
        if(onModifyClickListener != null){
            onModifyClickListener.onCameraClick();
        }
    }

    @OnClick({2131493106})
    public void onCancelViewClicked() {
        if(onModifyClickListener != null){
            onModifyClickListener.onCancelClick();
        }
        // Runs after the listener, so the listener's onCancelClick is called while the dialog is
        // still showing.
        dismiss();
    }

    public void setOnModifyClickListener(OnModifyClickListener onModifyClickListener) {
        this.onModifyClickListener = onModifyClickListener;
    }

    /**
     * Static and shared across all dialogs. It is nulled on every dismiss.
     */
    public static IModifyCallBack iModifyCallBack;
}
