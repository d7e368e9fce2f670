/*
 * A ScrollView that lets its first child be pulled down past the top edge. On touch down it
 * records whether the content is at the top or bottom, and where the finger is. On each move while
 * at the top it shifts the child by half the drag, and on release it puts the child back at the
 * rect saved in onLayout. Every event is still passed to ScrollView, and without a child it
 * behaves like a plain ScrollView.
 */
package com.alvatia.witkey.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	private Rect originalRect = new Rect();
	private boolean atTop = false,atBottom = false,moved = false;
	private int pullOffset;
	private float touchStartY;
	private View scrollChild;
	
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * True at scroll position 0, or when the child's height is less than the visible bottom edge,
	 * height plus scrollY.
	 */
	private boolean isAtTop() {
		return getScrollY() == 0 || scrollChild.getHeight() < getHeight() + getScrollY();
	}
	
	private boolean isAtBottom() {
		return scrollChild.getHeight() <= getHeight() + getScrollY();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) { 
		if (scrollChild == null) {
			return super.dispatchTouchEvent(ev);
		}
		
		boolean endEvent = false;
		switch (ev.getAction()) { 
				case MotionEvent.ACTION_DOWN: 
					atTop = isAtTop();
					atBottom = isAtBottom();
					touchStartY = ev.getY(); 
					break; 
				case MotionEvent.ACTION_UP: 
					endEvent = true; 
					break; 
				case MotionEvent.ACTION_MOVE:
					// Only the top case moves the child. Since atTop is true here, the pull
					// applies when dragging down, or in either direction when both flags hold.
					// Example: a 150 px drag shifts the child 75 px; from 400 px on, the offset
					// reaches 200 and the child stays where it was last placed.
					if (atTop || atBottom) {
						if (atTop) {
							int yOffset = (int)(ev.getY() - touchStartY);
							boolean ischange = atTop && yOffset > 0
									|| atBottom && yOffset < 0 || atBottom
									&& atTop;
							if (ischange) {
								// pull the child with half the finger's distance
								pullOffset = (int) (yOffset * 0.5f);
								if (pullOffset < 200) {
									scrollChild.layout(originalRect.left, originalRect.top
											+ pullOffset, originalRect.right, originalRect.bottom
											+ pullOffset);
									moved = true;
								}
							}
						}
					} else {
						// Mid-scroll, the start point is recorded again on each move, so a pull is
						// measured from where the edge is reached.
						touchStartY = ev.getY();
						atTop = isAtTop();
						atBottom = isAtBottom();
					}
					break;
			} 
		// On release the child goes back to the saved rect and the flags are cleared, ready for
		// the next touch down.
		if (endEvent && moved) {
			scrollChild.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
			atTop = false;
			atBottom = false;
			moved = false;
		}
		return super.dispatchTouchEvent(ev); 
	} 
	
	@Override
	protected void onFinishInflate() {
		if (this.getChildCount() > 0) {
			scrollChild = this.getChildAt(0);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (scrollChild != null) {
			// Saved after the superclass lays out, giving the rest position that pulls offset from
			// and release returns to.
			originalRect.set(scrollChild.getLeft(), scrollChild.getTop(), scrollChild.getRight(), scrollChild.getBottom());
		}
	}
	
}
