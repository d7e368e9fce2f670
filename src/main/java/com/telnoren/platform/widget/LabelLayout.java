/*
 * Lays out labels from a BaseAdapter left to right, wrapping to a new line when the next one would
 * pass the right padding, with an optional cap on the number of lines. setAdapter builds one child
 * per adapter item and registers an observer, so each later notifyDataSetChanged rebuilds all
 * children. onMeasure and onLayout each replay the same wrapping walk over the children, and both
 * use hasShowLine as a line counter that each resets before use. Tapping a label reports the view
 * and its adapter position to the label click listener.
 */
package com.telnoren.platform.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnoren.platform.R;

/**
 * 标签布局
 * 
 */
public class LabelLayout extends ViewGroup {

	private OnLabelClickListener listener;
	private int mLabelMargin;
	private int mLineMargin;
	private int mColumnSize;
	/**
	 * 0 or less means no limit; with a positive value, labels that would start line mMaxLine+1 are
	 * neither counted nor placed.
	 */
	private int mMaxLine;//最多显示几行

	private static final int DEFAULT_COLUMN_SIZE = 4;
	/**
	 * These defaults are raw pixels, since getDimensionPixelSize returns a default value
	 * unchanged.
	 */
	private static final int DEFAULT_LABEL_MARGIN = 8;
	private static final int DEFAULT_LINE_MARGIN = 5;

	private BaseAdapter mAdapter;
	private DataChangeObserver mObserver;

	private int hasShowLine =0;//已绘制的行数

	/*
    * 内部监听数据改变类
    */
	private class DataChangeObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			drawLayout();
		}

		@Override
		public void onInvalidated() {
			super.onInvalidated();
		}
	}

	public LabelLayout(Context context) {
		this(context, null);
	}

	public LabelLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LabelLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.LabelLayout);
		try {
			mColumnSize = a.getInteger(R.styleable.LabelLayout_columnSize,
					DEFAULT_COLUMN_SIZE);
			mLabelMargin = a.getDimensionPixelSize(
					R.styleable.LabelLayout_labelMargin, DEFAULT_LABEL_MARGIN);
			mLineMargin = a.getDimensionPixelSize(
					R.styleable.LabelLayout_lineMargin, DEFAULT_LINE_MARGIN);
			mMaxLine = a.getInteger(R.styleable.LabelLayout_maxLine, 0);
		} finally {
			a.recycle();
		}
	}

	/**
	 * 设置adapter，只在首次设置时生效
	 * 
	 * @param adapter
	 */
	public void setAdapter(BaseAdapter adapter) {
		// A second call is ignored even with a different adapter, so the observer stays bound to
		// the first one.
		if (mAdapter == null) {
			this.mAdapter = adapter;
			if (null == mObserver) {
				mObserver = new DataChangeObserver();
				adapter.registerDataSetObserver(mObserver);
			}
			drawLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;

		// The desired width is 0, so the view needs an exact width such as match_parent or a fixed
		// size; under an AT_MOST or UNSPECIFIED spec it resolves to 0.
		int sizeWidth = resolveSize(0, widthMeasureSpec);
		int lineWidth = getPaddingLeft();
		int totalHeight = getPaddingTop();
		int maxHeight = 0;
		hasShowLine = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			child.measure(
					getChildMeasureSpec(widthMeasureSpec, getPaddingLeft()
							+ getPaddingRight(), lp.width),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop()
							+ getPaddingBottom(), lp.height));
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			maxHeight = Math.max(childHeight, maxHeight);
			// Example with no padding, a 100px width, an 8px label margin and three 40px labels:
			// lineWidth goes 0, 48, 96, and 96+40 exceeds 100, so the third label starts line two.
			if (lineWidth + childWidth + getPaddingRight() > sizeWidth) {
				hasShowLine++;
				// With mMaxLine 1, that first wrap makes hasShowLine 1, and 1+1 > 1, so measuring
				// stops and the height covers only the first line.
				if(mMaxLine > 0 && hasShowLine+1 > mMaxLine)
				{
					hasShowLine = 0;
					break;
				}
				lineWidth = getPaddingLeft();
				totalHeight += getLineMargin() + maxHeight;
				maxHeight = childHeight;
			}
			lineWidth += getLabelMargin() + childWidth;
		}
		// The height is the top of the last line plus that line's tallest child plus bottom
		// padding, then fitted to the height spec.
		setMeasuredDimension(sizeWidth,
				resolveSize(height + (totalHeight + maxHeight + getPaddingBottom()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int maxHeight = 0;
		int startLeft = getPaddingLeft();
		int startTop = getPaddingTop();
		hasShowLine = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// GONE children take no space during layout.
			if (child.getVisibility() == GONE)
				continue;
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			maxHeight = Math.max(childHeight, maxHeight);
			if (startLeft + childWidth + getPaddingRight() > width) {
				startLeft = getPaddingLeft();
				startTop += getLineMargin() + maxHeight;
				maxHeight = childHeight;
				hasShowLine++;

			}
			// Checked after the wrap, so the first child that would open a line past the limit,
			// and every child after it, is not positioned.
			if(mMaxLine > 0 && hasShowLine+1 > mMaxLine)
			{
				hasShowLine = 0;
				break;
			}
			child.layout(startLeft, startTop, startLeft + childWidth, startTop
					+ childHeight);
			startLeft += getLabelMargin();
			startLeft += childWidth;
		}

	}

	private void drawLayout() {
		removeAllViews();
		if (null != mAdapter) {
			if(mAdapter.getCount() != 0) {
				this.removeView(this.getChildAt(0));
				for (int i = 0; i < mAdapter.getCount(); i++) {
					// Each item's view comes from getView with no convertView, so adapter views
					// are never recycled and must be created fresh on every rebuild.
					final View view = mAdapter.getView(i, null, null);
					final int position = i;
					// position is captured per item, so the callback reports the index the item
					// had when the children were built.
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (null != listener) {
								listener.onLabelClicked(view, position);
							}
						}
					});
					this.addView(view);
				}
			}
		}
	}

	public int getLineMargin() {
		return mLineMargin;
	}

	public void setLineMargin(int lineMargin) {
		this.mLineMargin = lineMargin;
	}

	public int getLabelMargin() {
		return mLabelMargin;
	}

	public void setLabelMargin(int labelMargin) {
		this.mLabelMargin = labelMargin;
	}

	public int getColumnSize() {
		return mColumnSize;
	}

	public void setColumnSize(int columnSize) {
		this.mColumnSize = columnSize;
	}

	public void setOnLabelClickListener(OnLabelClickListener listener) {
		this.listener = listener;
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Children parsed from XML get plain LayoutParams, whose width and height drive the child
		// measure specs in onMeasure.
		return new ViewGroup.LayoutParams(getContext(), attrs);
	}

	public static interface OnLabelClickListener {
		void onLabelClicked(View labelView, int position);
	}
}
