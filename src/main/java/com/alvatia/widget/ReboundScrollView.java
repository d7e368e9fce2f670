/*
 * Adds an elastic pull to a scroll view. When its first child is scrolled to the top or bottom
 * edge, further finger movement shifts the child's layout by a quarter of the drag. On release the
 * child slides back to its saved place. onTouchEvent feeds each event to onMove before normal
 * scrolling.
 */
package com.alvatia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 类名 ReboundScrollView.java<br>
 * 解决ScrollView回弹问题
 */
public class ReboundScrollView extends ScrollView {
	
	/**
	 * Last finger y, updated on every move so each step uses only the distance since the previous
	 * event.
	 */
	private float y = 0;
	
	private View childView = null;
	
	//scrollView中的原始位
	private Rect normalRect = new Rect();
	
	//拖动距离的缩小倍数
	private static final int size = 4;
	
	public ReboundScrollView(Context context) {
		super(context);
	}

	public ReboundScrollView(Context context,AttributeSet atts) {
		super(context, atts);
	}
	
	/**
	 * 界面元素创建后回调方法
	 */
	protected void onFinishInflate () {
		if(getChildCount() > 0) {
			childView = getChildAt(0);
		}
	}
	
	public boolean onTouchEvent(MotionEvent ev) {
		if(childView != null) {
			onMove(ev);
		}
		
		return super.onTouchEvent(ev);
	}
	
	/** 相应模拟的滚动效果 */
	public void onMove(MotionEvent ev) {
		switch(ev.getAction()) {
			case MotionEvent.ACTION_DOWN :
				y = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				if(isNeedAnimation()) {
					animation();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float preY = y;
				float nowY = ev.getY();
				// The drag is divided by size. For example, a finger going from 500 to 540 gives
				// (500-540)/4 = -10, which moves the child down 10 px.
				int delay = (int) ((preY - nowY) / size);
				y = nowY;
				//判断是否需要移动View
				if(isNeedMoveView()) {
					// The first move at an edge only records the resting rect; shifting starts
					// with the next move.
					if(normalRect.isEmpty()) {
						//原始位置
						normalRect.set(childView.getLeft(), childView.getTop(), 
								childView.getRight(), childView.getBottom());
					} else {
						//算出偏移量
						int yy = childView.getTop() - delay;
						childView.layout(childView.getLeft(), yy, childView.getRight(), childView.getBottom() - delay);
					}
				}
				break;
		}
	}
	
	private boolean isNeedAnimation() {
		return !normalRect.isEmpty();
	}
	
	//是否移动View
	private boolean isNeedMoveView() {
		//childView全显示时
		int offset = childView.getMeasuredHeight() - getHeight();
		//滚动距离
		int scrollY = getScrollY();
		
		return scrollY == 0 || scrollY == offset;
	}
	
	private void animation() {
		// Animates from the shifted top back to the recorded top, lays the child out there, and
		// empties the rect so the next pull records afresh.
		TranslateAnimation ta = new TranslateAnimation(0, 0, childView.getTop(), normalRect.top);
		ta.setDuration(200);
		childView.startAnimation(ta);
		childView.layout(normalRect.left, normalRect.top, normalRect.right, normalRect.bottom);
		normalRect.setEmpty();
	}
}
