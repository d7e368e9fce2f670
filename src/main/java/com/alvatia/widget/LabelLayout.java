/*
 * Lays out adapter-supplied labels left to right, wrapping to a new line whenever the next one
 * would pass the right padding, with fixed gaps between labels and between lines. setAdapter
 * builds one child per adapter item, and a data-set observer rebuilds them on change. onMeasure
 * and onLayout apply the same wrap rule, and a positive max-line count stops both after that many
 * lines. A tap on a label is passed on with its adapter position to the OnLabelClickListener.
 */
package com.alvatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvatia.witkey.R;

/**
 * 
 * 标签自动支持换行的容器<br/>
 * <li>　1.自适应控件的高度</li>
 * <li>　2.自适应控件之间的水平距离和竖直方向上的距离</li>
 */
public class LabelLayout extends ViewGroup {
	/** 默认每行显示的标签个数 **/
	private static final int DEFAULT_COLUMN_SIZE = 4;
	/** 标签与标签之间的距离 **/
	private static final int DEFAULT_LABEL_MARGIN = 8;
	/** 行与行之间的距离 **/
	private static final int DEFAULT_LINE_MARGIN = 5;
	private int mColumnSize;
	private int mLabelMargin;
	private int mLineMargin;
	private DataChangeObserver mObserver;
	private BaseAdapter mAdapter;
	/**
	 * Zero or less means no limit; read from the fourth styleable attribute.
	 */
	private int mMaxLine;//规定显示最大行数
	/**
	 * Wrap counter, reset at the start of each measure and layout pass.
	 */
	private int hasShowLine = 0; //已经显示的行数
	
	private OnLabelClickListener mListener;

	public LabelLayout(Context context) {
		this(context, null);
	}

	public LabelLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LabelLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attributes are read by index: column size, label margin, line margin, max lines; recycle
		// runs in finally even if a read throws.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LabelLayout);
		try {
			mColumnSize = ta.getInteger(0, DEFAULT_COLUMN_SIZE);
			mLabelMargin = ta.getDimensionPixelSize(1, DEFAULT_LABEL_MARGIN);
			mLineMargin = ta.getDimensionPixelSize(2, DEFAULT_LINE_MARGIN);
			mMaxLine = ta.getInteger(3, 0);
		} finally {
			ta.recycle();
		}
	}

	/**
	 * 
	 * @param adapter
	 *            数据源
	 */
	public void setAdapter(BaseAdapter adapter) {
		// Only the first adapter is taken; later calls do nothing, so new data must come through
		// the adapter's change notification.
		if (mAdapter == null) {
			mAdapter = adapter;
			if (mObserver == null) {
				mObserver = new DataChangeObserver();
				adapter.registerDataSetObserver(mObserver);
			}
			drawLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Under an EXACTLY spec this is the given width; under AT_MOST and UNSPECIFIED, resolving
		// 0 against the spec gives 0.
		int sizeWidth = resolveSize(0, widthMeasureSpec);
		hasShowLine = 0;
		int count = getChildCount();
		int height = getPaddingTop();
		int lineWidth = getPaddingLeft();
		int lineHeight = 0;
		int spaceWidth = 0;
		int spaceHeight = 0;
		for (int index = 0; index < count; index++) {
			View child = getChildAt(index);
			LayoutParams params = child.getLayoutParams();
			int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), params.width);
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
					params.height);
			child.measure(childWidthSpec, childHeightSpec);
			spaceWidth = child.getMeasuredWidth();
			spaceHeight = child.getMeasuredHeight();
			lineHeight = Math.max(spaceHeight, lineHeight);

			// E.g. width 300, no padding, margin 8, labels 100 wide: lineWidth goes 0, 108, 216,
			// and the third label wraps since 216+100 exceeds 300, giving two labels per line.
			if (lineWidth + spaceWidth + getPaddingRight() > sizeWidth) {
				// 换行
				hasShowLine++;
				// With mMaxLine 2, the second wrap makes hasShowLine 2, and since 3 exceeds 2,
				// measuring stops and later labels add no height.
				if(mMaxLine > 0 && hasShowLine + 1 > mMaxLine){
					hasShowLine = 0;
					break;
				}
				lineWidth = getPaddingLeft();
				height += lineHeight + getLineMargin();
				lineHeight = spaceHeight;
			}
			lineWidth += spaceWidth + getLabelMargin();
		}
		height += lineHeight + getPaddingBottom();
		setMeasuredDimension(sizeWidth, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		hasShowLine = 0;
		int lineHeight = 0;
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int spaceWidth = 0;
		int spaceHeight = 0;
		for (int index = 0; index < getChildCount(); index++) {
			View child = getChildAt(index);
			// Unlike onMeasure, GONE children take no room here.
			if (child.getVisibility() != GONE) {
				spaceWidth = child.getMeasuredWidth();
				spaceHeight = child.getMeasuredHeight();
				lineHeight = Math.max(spaceHeight, lineHeight);
				if (x + spaceWidth + getPaddingRight() > width) {
					x = getPaddingLeft();
					y = y + lineHeight + getLineMargin();
					lineHeight = spaceHeight;
					hasShowLine ++ ;
				}
				// Same limit as onMeasure: the first child that would start an extra line ends the
				// pass, so it and all later children get no layout call.
				if(mMaxLine > 0 && hasShowLine + 1 > mMaxLine){
					
					hasShowLine = 0;
					return;
				}
				child.layout(x, y, x + spaceWidth, y + spaceHeight);

				x += spaceWidth + getLabelMargin();
			}
		}
	}

	private void drawLayout() {
		removeAllViews();
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		View nullView = getChildAt(0);
		removeView(nullView);
		for (int index = 0; index < mAdapter.getCount(); index++) {
			// Each label is built fresh with no convert view, so every rebuild makes new child
			// views.
			View view = mAdapter.getView(index, null, null);
			final int position = index;
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mListener != null) {
						// Passes the label view and the adapter position captured for this
						// iteration.
						mListener.onLabelClicked(view, position);
					}
				}
			});
			addView(view);
		}
	}

	/**
	 * 行与行之间的距离
	 * 
	 * @return
	 */
	public int getLineMargin() {
		return mLineMargin;
	}

	public void setLineMargin(int lineMargin) {
		this.mLineMargin = lineMargin;
	}

	/**
	 * 标签与标签之间的距离
	 * 
	 * @return
	 */
	public int getLabelMargin() {
		return mLabelMargin;
	}

	public void setLabelMargin(int labelMargin) {
		this.mLabelMargin = labelMargin;
	}

	/**
	 * 每行显示的Item标签个数
	 * 
	 * @return
	 */
	public int getColumnSize() {
		return mColumnSize;
	}

	public void setColumnSize(int columnSize) {
		this.mColumnSize = columnSize;
	}

	public interface OnLabelClickListener {
		void onLabelClicked(View v, int index);
	}

	/**
	 * 标签点击监听回调
	 * 
	 * @param mListener
	 */
	public void setOnLabelClickListener(OnLabelClickListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ViewGroup.LayoutParams(getContext(), attrs);
	}

	private class DataChangeObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			// Any data change rebuilds every child, which triggers a new measure and layout.
			drawLayout();
		}

		@Override
		public void onInvalidated() {
			super.onInvalidated();
		}
	}
}
