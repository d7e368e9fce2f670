/*
 * Draws the current item and up to visibleItems / 2 neighbours above and below it, in rows twice
 * the text size high, with the middle row in black. Touch handling turns the drag distance into
 * whole rows and moves through setCurrentItem. setCurrentItem is the only place the current item
 * changes and the place that notifies the change listeners. Scroll listeners hear only when a
 * touch starts and when it ends.
 */
package com.alvatia.witkey.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows visibleItems rows of the adapter around the current item, with the current one
 * in the middle; dragging up or down moves the current item row by row (round the ends when cyclic).
 */
public class WheelView extends View {
	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;
	private int itemWidth = 0;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Listeners can only be added. A listener added twice is called twice.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private float lastY;
	/**
	 * Drag distance not yet turned into whole rows; the remainder carries over between move
	 * events.
	 */
	private float dragged;

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setTextAlign(Paint.Align.CENTER);
		// 18sp converted to pixels and applied to both paints.
		setTSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	/** Width in pixels the wheel asks for. */
	public void setLabel(int width) {
		this.itemWidth = width;
		requestLayout();
	}

	/** Text size in pixels. */
	public void setTSize(int size) {
		itemPaint.setTextSize(size);
		currentPaint.setTextSize(size);
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the index (wrapped when cyclic, ignored when out of range) and tells the listeners. */
	public void setCurrentItem(int index) {
		// With no adapter or no items, the current index stays as it is.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps both ways: with 5 items, -1 gives ((-1 % 5) + 5) % 5 = 4, and 7 gives 2.
			index = ((index % count) + count) % count;
		}
		// Setting the same index does nothing, so listeners hear only real changes.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	private float rowHeight() {
		// Each row is twice the text size, so 5 visible rows at a 48px text size take 480px.
		return currentPaint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (rowHeight() * visibleItems);
		// Without setLabel, the width comes from the suggested minimum and the spec.
		setMeasuredDimension(itemWidth > 0 ? resolveSize(itemWidth, widthMeasureSpec) : getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		float row = rowHeight();
		float centerY = getHeight() / 2f;
		// An even count draws one row more than asked: 4 gives half = 2, so rows -2 to 2, which is
		// 5 rows.
		int half = visibleItems / 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			// When not cyclic, rows beyond either end are left blank rather than wrapped.
			if (index < 0 || index >= count) {
				if (!cyclic) {
					continue;
				}
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			// Subtracting half of descent plus ascent moves the baseline so that the middle of the
			// text sits on the row's centre line.
			float y = centerY + i * row - (currentPaint.descent() + currentPaint.ascent()) / 2;
			canvas.drawText(text, getWidth() / 2f, y, i == 0 ? currentPaint : itemPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up gives a positive distance, which moves to later items.
			dragged += lastY - event.getY();
			lastY = event.getY();
			// The cast truncates toward zero. With 96px rows, a 150px drag moves one row and keeps
			// 54px for the next move.
			int rows = (int) (dragged / rowHeight());
			if (rows != 0) {
				dragged -= rows * rowHeight();
				setCurrentItem(currentItem + rows);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
