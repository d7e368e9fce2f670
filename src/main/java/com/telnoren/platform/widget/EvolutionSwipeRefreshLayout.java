/*
 * A SwipeRefreshLayout that stops intercepting touches when a drag is mainly horizontal, so
 * horizontal scrolling in children keeps working. Whether refresh may start is decided from the
 * list set through setHandleView.
 */
package com.telnoren.platform.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

/**
 * 横向滑动时不拦截事件；通过setHandleView指定的列表控制下拉刷新
 */
public class EvolutionSwipeRefreshLayout extends SwipeRefreshLayout {

	private ListView listView = null;
	private GridView gridView = null;
	private AbsListView absListView = null;
	private float x = 0;
	private float y = 0;
	/**
	 * Touch slop in pixels: horizontal movement below this never cancels interception.
	 */
	private int touchOffset = 0;
	
	public EvolutionSwipeRefreshLayout(Context context){
		super(context);
		touchOffset = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}
	
	public EvolutionSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchOffset = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean flag = super.onInterceptTouchEvent(ev);
		float xScape, yScape;
		// Coordinates are raw screen values taken on DOWN. Example with slop 16: DOWN at
		// (100,100), MOVE to (130,110) gives |dx| 30 ≥ |dy| 10 and 30 ≥ 16, so interception is
		// refused. A mainly vertical move keeps super's decision.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = ev.getRawX();
			y = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			xScape = ev.getRawX() - x;
			yScape = ev.getRawY() - y;
			if (Math.abs(xScape) < Math.abs(yScape)
					|| Math.abs(xScape) < touchOffset) {
			} else {
				flag = false;
			}
			break;
		}
		return flag;
	}
	
	public void setHandleView(AbsListView absListView){
		this.absListView = absListView;
	}
	
	/**
	 * The handle list counts as able to scroll up unless its first item is at position 0 with top
	 * ≥ 0; only then does the super check decide. Without a handle list, an adapter or visible
	 * children, super decides.
	 */
	@Override
    public boolean canChildScrollUp() {
        if(absListView!=null && absListView.getAdapter()!=null && absListView.getChildCount()>0){
        	if(absListView.getFirstVisiblePosition()==0){
        		if(absListView.getChildAt(0).getTop() >= 0){
        			return super.canChildScrollUp();
        		}else{
        			return true;
        		}
        	}else{
        		return true;
        	}
        }else{
        	return super.canChildScrollUp();
        }
    }
	

}
