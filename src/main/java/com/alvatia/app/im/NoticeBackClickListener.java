/*
 * Handles the notice screen's back button by logging one click for the message_detail page and
 * then finishing that activity.
 */
package com.alvatia.app.im;

import android.view.View;

import com.alvatia.click.ZbjClickElement;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.ClickPage;

/**
 * Back button of NoticeCenterActivity: logs the click as the back key does, then closes the screen.
 */
class NoticeBackClickListener implements View.OnClickListener {

    private final NoticeCenterActivity activity;

    NoticeBackClickListener(NoticeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Logged first, so the click is recorded before the screen closes.
        ZbjClickManager.getInstance().insertNormalLog(new ClickPage("message_detail", ""), new ZbjClickElement("button", "「返回」"));
        activity.finish();
    }
}
