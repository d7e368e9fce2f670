/*
 * TextView that follows the finger while dragging is enabled. Touch down records the raw screen
 * point, and each move sets the translation to the offset from that point. Release or cancel
 * measures the offset, snaps the view back and chooses between hiding the view and resetting it.
 * With dragging off, every event goes to the normal TextView handling.
 */
package com.telnoren.platform.widget.bubble;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

/**
 * Unread-count bubble. While dragging is enabled it can be pulled away: let go far enough
 * (three times its size) and it disappears (onBubbleViewDismiss), else it springs back
 * (onBubbleViewReset).
 */
public class DragBubbleView extends AppCompatTextView {

    private boolean mDragEnable = true;
    private float mDownX;
    private float mDownY;
    private DragBubbleViewListener mListener;

    public DragBubbleView(Context context) {
        this(context, null);
    }

    public DragBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setDragEnable(boolean dragEnable) {
        mDragEnable = dragEnable;
    }

    public void setDragBubbleViewListener(DragBubbleViewListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once the drag has
                    // started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because the view itself moves; coordinates relative to
                // the view would shift with each translation.
                setTranslationX(event.getRawX() - mDownX);
                setTranslationY(event.getRawY() - mDownY);
                if (mListener != null) {
                    mListener.onBubbleViewDragging(new PointF(event.getRawX(), event.getRawY()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before the translation is reset to zero.
                double distance = Math.hypot(getTranslationX(), getTranslationY());
                setTranslationX(0);
                setTranslationY(0);
                // The threshold is three times the larger side: a 20x30 bubble must be released
                // more than 90px from where it started to disappear.
                if (distance > 3 * Math.max(getWidth(), getHeight())) {
                    setVisibility(GONE);
                    if (mListener != null) {
                        mListener.onBubbleViewDismiss();
                    }
                } else if (mListener != null) {
                    mListener.onBubbleViewReset();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
