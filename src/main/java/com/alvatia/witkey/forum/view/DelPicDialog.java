/*
 * Shows a confirm dialog for deleting an image and reports a confirm tap through OnCloseListener.
 * showTips creates and shows an AlertDialog, then swaps in the custom layout and wires the confirm
 * and cancel buttons found in it.
 */
package com.alvatia.witkey.forum.view;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvatia.witkey.forum.R;

public class DelPicDialog {
    public interface OnCloseListener {
        public void getContent(String content);
        public void onClosed();
    }

    public static void showTips(final Context context,String msg, final OnCloseListener listener) {
        final AlertDialog ad = new AlertDialog.Builder(context).create();
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The dialog is shown before setContentView and findViewById so that its window content
        // exists when the custom layout replaces it and the buttons are looked up.
        ad.show();
        ad.setContentView(R.layout.bundle_forum_club_public_dialog_del_img_view);
        ad.setCanceledOnTouchOutside(false);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this dialog's window work with the soft keyboard
        // like an ordinary window.
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView sureView = (TextView) ad.findViewById(R.id.module_forum_club_public_dialog_del_sure_view);
        TextView cancleView = (TextView) ad.findViewById(R.id.module_forum_club_public_dialog_del_cancel_view);

        //点击确定回调
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm dismisses first, then calls getContent with an empty string. Cancel only
                // dismisses, and onClosed is not called anywhere here.
                ad.dismiss();
                listener.getContent("");
            }
        });
        //点击取消关闭
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
            }
        });
    }



}
