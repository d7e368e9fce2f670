/*
 * Gives empty bodies for all three listener callbacks, so a subclass overrides only the drag,
 * dismiss or reset events it needs.
 */
package com.telnoren.platform.widget.bubble;

import android.graphics.PointF;

/**
 * dragbubble adapter
 */

public abstract class DragBubbleViewAdapter implements DragBubbleViewListener {

    @Override
    public void onBubbleViewDragging(PointF dragPressPoint) {

    }

    @Override
    public void onBubbleViewDismiss() {

    }

    @Override
    public void onBubbleViewReset() {

    }
}
