/*
 * Shows a dialog where the user types a URL and confirms it. Non-empty text is handed to the
 * listener's getContent and the dialog closes; empty text keeps it open and shows a toast. The
 * close icon dismisses the dialog without calling the listener, and touching outside does not
 * close it.
 */
package com.alvatia.witkey.forum.view;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratia.client.base.utils.ZworkToast;
import com.alvatia.witkey.forum.R;

public class ShareDialog {

    public static void showTips(final Context context, String msg, final OnCloseListener listener) {
        final AlertDialog ad = new AlertDialog.Builder(context).create();
        ClipboardManager systemService = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The dialog is shown first so it finishes its own setup; the layout set next then
        // replaces that content, and the lookups below find the views in it.
        ad.show();
        ad.setContentView(R.layout.bundle_forum_club_public_dialog_share);
        ad.setCanceledOnTouchOutside(false);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditText inside this
        // AlertDialog.
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText urlContent = (EditText) ad.findViewById(R.id.bundle_forum_club_public_dialog_share_url_view);
        TextView sureView = (TextView) ad.findViewById(R.id.bundle_forum_club_public_dialog_share_sure_view);
        ImageView closeView = (ImageView) ad.findViewById(R.id.bundle_forum_club_public_dialog_share_close_view);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        //点击事件
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentVal = urlContent.getText().toString();
                // Only emptiness is checked, so any text is passed on whether it is a valid URL or
                // not, e.g. "abc" reaches getContent while "" only shows the toast.
                if (!TextUtils.isEmpty(contentVal)) {
                    listener.getContent(contentVal);
                    ad.dismiss();
                } else {
                    ZworkToast.show(context, "请输入有效的url");
                }
            }
        });
    }

    public interface OnCloseListener {
        void onClosed();

        void getContent(String content);
    }
}
