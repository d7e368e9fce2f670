/*
 * Overlay dialog that shows one image across the full screen width and closes when the image is
 * tapped or the back key is pressed. The single-argument constructor applies the
 * dialog_verification style.
 */
package com.alvatia.app.main_frame;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alvatia.af.BaseApplication;
import com.alvatia.witkey.R;

public class MaskDialog extends Dialog {
    private ImageView mBgImg;


    public MaskDialog(Context context) {
        this(context, R.style.dialog_verification);
    }
    public MaskDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mask_homefragment_view);
        initView();
    }

    private void initView() {
        mBgImg = (ImageView)findViewById(R.id.mask_img);
        mBgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Applied after setContentView, so the window takes BaseApplication.WIDTH as its width
        // instead of the style's default.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = BaseApplication.WIDTH;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back dismisses the dialog and returns true, so the event goes no further.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
