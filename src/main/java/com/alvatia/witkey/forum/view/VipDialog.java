/*
 * Shows a dialog with the given message that touching outside does not close. The confirm button
 * routes to the member centre and closes the dialog, and the cancel button only closes it.
 */
package com.alvatia.witkey.forum.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.witkey.forum.R;

public class VipDialog {

    public static void showTips(final Context context,String msg) {
        final AlertDialog ad = new AlertDialog.Builder(context).create();
        // The dialog is shown before the layout is set so the custom layout replaces its default
        // content and the view lookups below succeed.
        ad.show();
        ad.setContentView(R.layout.bundle_forum_vip_dialog);
        ad.setCanceledOnTouchOutside(false);
        TextView sureView = (TextView)ad.findViewById(R.id.bundle_forum_vip_dialog_sure);
        TextView closeView = (TextView)ad.findViewById(R.id.bundle_forum_vip_dialog_cancel);
        TextView contentView = (TextView)ad.findViewById(R.id.bundle_forum_vip_dialog_content);

        contentView.setText(msg);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is started before dismiss, and the dialog closes whichever button is
                // pressed.
                ARouter.getInstance().build("/bundle_mine/menbercenter").navigation();
                ad.dismiss();
            }
        });

    }
}
