/*
 * A ScrollView that lets its first child be dragged past the top or bottom edge with resistance
 * and springs it back on release. Each touch goes through handleTouch before the normal scroll
 * handling. At an edge, the first move saves the child's bounds, and later moves shift the child
 * by a quarter of the finger travel. Lifting the finger animates the child back to the saved
 * bounds and clears them. The child is captured in onFinishInflate, and until then touches scroll
 * normally.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {

	private float lastY = 0.0f; // 手指y坐标
	private View contentView = null; // 子view
	/**
	 * An empty rect means the child is not displaced; animateBack empties it again.
	 */
	private Rect originalRect = new Rect(); // 初始子view的坐标

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean isMoved() { // 是否已移动：记录了子View原始位置即为已移动
		return !originalRect.isEmpty();
	}

	private boolean isAtEdge() { // 是否在顶部或底部
		// offset is the maximum scroll. A child 1500 tall in a 1000-high view gives 500, so the
		// edges are scroll 0 and 500.
		int offset = contentView.getMeasuredHeight() - getHeight();
		int scrolly = getScrollY();
		if (scrolly == 0 || scrolly == offset) {
			return true;
		}
		return false;
	}

	private void animateBack() {
		// The animation draws the slide over 200 ms, while the layout call below puts the real
		// bounds back at once.
		TranslateAnimation ta = new TranslateAnimation(0, 0,
				contentView.getTop(), originalRect.top);
		ta.setDuration(200);
		contentView.startAnimation(ta);
		contentView.layout(originalRect.left, originalRect.top,
				originalRect.right, originalRect.bottom);
		originalRect.setEmpty();
	}

	public void handleTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastY = ev.getY();
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			float curY = ev.getY();
			// Dividing by 4 gives drag resistance. A finger moving from y 100 to 140 gives a delta
			// of -10, which moves the child down 10 px.
			int delta = (int) ((lastY - curY) / 4);
			lastY = curY;
			if (isAtEdge()) {
				// The first edge move only records the bounds; shifting starts on the next move.
				if (originalRect.isEmpty()) {
					originalRect.set(contentView.getLeft(), contentView.getTop(),
							contentView.getRight(), contentView.getBottom());
				} else {
					int top = contentView.getTop() - delta;
					contentView.layout(contentView.getLeft(), top,
							contentView.getRight(), contentView.getBottom()
									- delta);
				}
			}
		}
			break;
		case MotionEvent.ACTION_UP: {
			if (isMoved()) {
				animateBack();
			}
		}
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child is tracked.
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = false;
		if (contentView == null) {
			ret = super.onTouchEvent(ev);
		} else {
			handleTouch(ev);
			ret = super.onTouchEvent(ev);
		}
		return ret;
	}
}
