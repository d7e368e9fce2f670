/*
 * A PopupWindow whose showAsDropDown, on API 24 and later, first sets the popup height to the room
 * between the anchor's visible bottom edge and the bottom of the screen.
 */
package com.telnoren.platform.widget.pop;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Drop-down popup that resolves the Android 7.0+ behaviour of showAsDropDown with a full-height
 * popup (it would cover the anchor): the popup's height is cut to the room below the anchor.
 */
public class ResloverDropDownPopWindow extends PopupWindow {

    public ResloverDropDownPopWindow(Context context) {
        super(context);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // On a 1920 px screen with the anchor ending at 400 px, the popup gets 1520 px; this
            // replaces any height set earlier.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
