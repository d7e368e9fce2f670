package com.renratia.client.biz_space.book.meeting.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * Tells a sub-account that only the main account books meeting rooms.
 */
public class SubAccountDialog {

    private AlertDialog dialog;

    public SubAccountDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("子账号暂不能预订会议室，请使用主账号预订")
                .setPositiveButton("知道了", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
