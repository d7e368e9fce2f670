/*
 * Callbacks for a draggable bubble: dragging with its press point, dismissal, and reset.
 */
package com.telnoren.platform.widget.bubble;

import android.graphics.PointF;

/**
 * DragBubbleView listener
 */

public interface DragBubbleViewListener {
    void onBubbleViewDragging(PointF dragPressPoint);

    void onBubbleViewDismiss();

    void onBubbleViewReset();

}
