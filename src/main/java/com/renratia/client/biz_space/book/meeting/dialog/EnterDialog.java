package com.renratia.client.biz_space.book.meeting.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * Tells a user who has not settled in a community that meeting rooms are booked by settled users.
 */
public class EnterDialog {

    private AlertDialog dialog;

    public EnterDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("入驻社区后才能预订会议室")
                .setPositiveButton("知道了", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
