/*
 * Wraps the standard link movement so that the ActivityNotFoundException thrown when a tapped link
 * has no handling app is caught. All other touch handling is LinkMovementMethod's.
 */
package com.telnoren.platform.widget;

import android.content.ActivityNotFoundException;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement for rich texts: a tap on a link opens it; a link that no installed app can open
 * is ignored instead of crashing.
 */
public class ZBJLinkMovementMethod extends LinkMovementMethod {

    private static ZBJLinkMovementMethod sInstance;

    /**
     * Created on the first call and returned unchanged afterwards, so every text view shares one
     * instance.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ZBJLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (ActivityNotFoundException e) {
            // Reports the event as handled, so the failed tap ends here.
            return true;
        }
    }
}
