/*
 * Shows a modal dialog with a customer-service phone number and, on confirm, asks for the
 * CALL_PHONE permission through ApplyPermission before dialing it with ACTION_CALL. Both overloads
 * build the same layout and wiring. In the two-argument form, msg is the number and the label is
 * fixed. In the three-argument form, msg is an optional label and phoneNum is the number. Cancel
 * or a denied permission dismisses the dialog, while a grant re-checks the permission, starts the
 * call activity and then dismisses.
 */
package com.renratia.client.base.widget;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.devin.apply_permission.ApplyPermission;
import com.telnoren.platform.R;

public class PhoneDialog {

    public static void showPhoneWindow(final Context context, final String msg) {
        final AlertDialog ad = new AlertDialog.Builder(context).create();
        // The dialog is shown before setContentView because AlertDialog installs its own content
        // when first shown, which would replace a layout set earlier; the findViewById calls below
        // then depend on this layout being in place.
        ad.show();
        ad.setContentView(R.layout.module_base_phone_window);
        // Touching outside does not close the dialog, so the cancel and confirm buttons are the
        // way out.
        ad.setCanceledOnTouchOutside(false);
        TextView sureView = (TextView) ad.findViewById(R.id.module_base_phone_sure);
        TextView closeView = (TextView) ad.findViewById(R.id.module_base_phone_cancel);
        TextView contentView = (TextView) ad.findViewById(R.id.module_base_phone_content);
        contentView.setText("客服电话：" + msg);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyPermission.get(new ApplyPermission.CallBack() {
                    @Override
                    public void onGranted() {
                        // msg goes into the URI unchanged, so any spaces or dashes in it are
                        // passed to the dialer as they are.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + msg));
                        // The permission is checked again because starting ACTION_CALL without
                        // CALL_PHONE throws a SecurityException; if the check fails, the dialog
                        // simply stays open.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            context.startActivity(intent);
                            ad.dismiss();
                        }
                    }

                    @Override
                    public void onDenied() {
                        ad.dismiss();
                    }
                }).apply(context, Manifest.permission.CALL_PHONE, false);
            }
        });
    }

    /**
     * Same flow as the two-argument form, but the label and the number are separate: phoneNum is
     * both shown and dialed.
     */
    public static void showPhoneWindow(final Context context, final String msg, final String phoneNum) {
        final AlertDialog ad = new AlertDialog.Builder(context).create();
        ad.show();
        ad.setContentView(R.layout.module_base_phone_window);
        ad.setCanceledOnTouchOutside(false);
        TextView sureView = (TextView) ad.findViewById(R.id.module_base_phone_sure);
        TextView closeView = (TextView) ad.findViewById(R.id.module_base_phone_cancel);
        TextView contentView = (TextView) ad.findViewById(R.id.module_base_phone_content);
        // An empty or null msg falls back to the fixed label, and no separator is added otherwise,
        // so msg "热线：" with phoneNum "4001234567" shows "热线：4001234567".
        contentView.setText((TextUtils.isEmpty(msg) ? "客服电话：" : msg) + phoneNum);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyPermission.get(new ApplyPermission.CallBack() {
                    @Override
                    public void onGranted() {
                        // Only phoneNum is dialed; msg is display text here.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            context.startActivity(intent);
                            ad.dismiss();
                        }
                    }

                    @Override
                    public void onDenied() {
                        ad.dismiss();
                    }
                }).apply(context, Manifest.permission.CALL_PHONE, false);
            }
        });
    }
}
