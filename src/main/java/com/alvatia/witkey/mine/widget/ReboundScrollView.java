/*
 * A ScrollView that lets its first child be dragged past the top or bottom edge and then springs
 * it back on release. onTouchEvent hands each event to onMove while a child exists, and still
 * passes it on to the ScrollView. normalRect holds the child's resting bounds. It is filled on the
 * first move made at an edge, and while it is non-empty, releasing the finger restores the layout
 * and plays the return animation.
 */
package com.alvatia.witkey.mine.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 带回弹效果的ScrollView
 */
public class ReboundScrollView extends ScrollView {
    /**
     * Y of the last touch event, used to measure the change between ACTION_MOVE events.
     */
    private float y = 0f;
    private static final int size = 4;
    private Rect normalRect = new Rect();
    private View childView = null;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The child is only picked up here, so a view with no inflated child keeps childView null
        // and gets no rebound handling.
        if (getChildCount() > 0) {
            childView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (childView == null) {
            return super.onTouchEvent(ev);
        } else {
            onMove(ev);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 手指触摸移动View
     *
     * @param ev 触摸事件
     */
    public void onMove(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                //回弹效果
                if (isNeedAnimation()) {
                    animation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float preY = y;
                float nowY = ev.getY();
                // The finger change is divided by 4 and truncated, so dragging 40 px downward
                // gives -10 and the child moves 10 px down; moves under 4 px give 0.
                int delay = (int) ((preY - nowY) / size);
                y = nowY;
                if (isNeedMoveView()) {
                    if (normalRect.isEmpty()) {
                        // The first move at an edge only records the resting bounds and does not
                        // move the child.
                        normalRect.set(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
                        return;
                    }
                    int yy = childView.getTop() - delay;
                    // 移动子View
                    childView.layout(childView.getLeft(), yy, childView.getRight(), childView.getBottom() - delay);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 是否需要动画
     */
    private boolean isNeedAnimation() {
        return !normalRect.isEmpty();
    }

    /**
     * 是否需要移动层
     */
    private boolean isNeedMoveView() {
        // offset is the content height beyond the viewport, so scrollY 0 means the top edge and
        // scrollY == offset means the bottom edge.
        int offset = childView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        if (scrollY == 0 || scrollY == offset) {
            return true;
        }
        return false;
    }

    /**
     * 回弹动画
     */
    private void animation() {
        // 开启移动动画
        TranslateAnimation ta = new TranslateAnimation(0, 0, childView.getTop(), normalRect.top);
        ta.setDuration(200);
        childView.startAnimation(ta);
        // 设置回到正常的布局位置
        childView.layout(normalRect.left, normalRect.top, normalRect.right, normalRect.bottom);
        // Clearing the rect stops a second animation on the next release and makes the next edge
        // drag record the bounds again.
        normalRect.setEmpty();
    }
}
