/*
 * ListView that draws one extra header view over its rows and keeps it pinned at the top while
 * scrolling. onMeasure sizes the header, and onLayout puts it at the top and then asks
 * updatePinnedHeader for the state at the first visible position. dispatchDraw paints the header
 * after the rows so it covers them. The adapter must implement PinnedHeaderAdapter; it decides,
 * position by position, whether the header is gone, visible or pushed up, and fills in its
 * content.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 此ListView可以在滚动时保持类名标题
 */
public class PinnedHeaderListView extends ListView {

	//头部的View
	private View headerView;
	//头视图是否可见
	private boolean headerVisible = true;
	//头视图的宽度
	private int headerWidth;
	//头视图的高度
	private int headerHeight;
	//头视图的适配器
	private PinnedHeaderAdapter adapter;

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置固定在顶部的头视图
	 */
	public void setPinnedHeaderView(View view) {
		headerView = view;
		requestLayout();
	}

	/**
	 * 更新头视图用于指定position
	 */
	public void updatePinnedHeader(int firstVisibleItem) {
		// The adapter is consulted only once a header exists, and it must already have been
		// supplied through setAdapter.
		if (headerView == null) {
			return;
		}
		//获取当前position头视图的状态
		int state = adapter.getPinnedHeaderState(firstVisibleItem);
		switch (state) {
		case PinnedHeaderAdapter.PINNED_HEADER_GONE:
			headerVisible = false;
			break;

		case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE: {
			adapter.configurePinnedHeader(headerView, firstVisibleItem, 0);
			headerVisible = true;
			headerView.layout(0, 0, headerWidth, headerHeight);
			break;
		}

		// The header follows the first visible child's bottom edge instead of staying fixed at the
		// top.
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			adapter.configurePinnedHeader(headerView, firstVisibleItem, 0);
			headerVisible = true;
			View firstView = getChildAt(0);
			if (firstView != null) {
				int bottom = firstView.getBottom();
				int height = headerView.getHeight();
				int y;
				// Example: with a first-child bottom of 30 and a header height of 50, y = -20, so
				// the header spans -20 to 30. Once that bottom reaches 50 or more, y stays 0.
				if (bottom < height) {
					y = (bottom - height);
				} else {
					y = 0;
				}
				// Skipping the layout when the top already matches avoids re-laying out the header
				// on every scroll step.
				if (headerView.getTop() != y) {
					headerView.layout(0, y, headerWidth, headerHeight + y);
				}
			}
			break;
		}
	}

	/**
	 * 绘制
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The header is never added as a child, so it is drawn by hand here, and only while the
		// last computed state left it visible.
		if (headerView != null && headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	/**
	 * 当布局改变的时候调用
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (headerView != null) {
			// The header is first reset to the top; updatePinnedHeader then moves or hides it for
			// the current first visible row.
			headerView.layout(0, 0, headerWidth, headerHeight);
			updatePinnedHeader(getFirstVisiblePosition());
		}
	}

	/**
	 * 测量View
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is measured with the list's own specs so that headerWidth and
			// headerHeight are ready for the layout calls in onLayout and updatePinnedHeader.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	/**
	 * 设置适配器
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Any non-null adapter that does not implement PinnedHeaderAdapter fails here with
		// ClassCastException.
		this.adapter = (PinnedHeaderAdapter) adapter;
	}

	/**
	 * 固定的头部适配器
	 */
	public interface PinnedHeaderAdapter {

		/**
		 * These are the state codes returned by getPinnedHeaderState. Any other value matches no
		 * case, so the header's visibility and position stay as they were.
		 */
		public static final int PINNED_HEADER_GONE = 0;
		public static final int PINNED_HEADER_VISIBLE = 1;
		public static final int PINNED_HEADER_PUSHED_UP = 2;

		/**
		 * 返回当前指定位置头视图的状态
		 */
		int getPinnedHeaderState(int position);

		/**
		 * 配置头视图
		 */
		void configurePinnedHeader(View header, int position, int alpha);
	}
}
