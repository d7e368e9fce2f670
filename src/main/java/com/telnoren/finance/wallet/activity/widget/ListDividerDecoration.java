/*
 * RecyclerView decoration that reserves space below each item and paints a divider drawable into
 * it. The constructors pick the drawable, a left inset and how many trailing child views get no
 * divider. getItemOffsets and onDraw both use the drawable's intrinsic height, so the painted
 * strip fills the reserved gap.
 */
package com.telnoren.finance.wallet.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.util.ResourceUtil;

public class ListDividerDecoration extends DividerItemDecoration{

	private Drawable divider = null;
	private int paddingLeft = 0;
	private int footerCount = 0;

	public ListDividerDecoration(Context context, int orientation) {
		super(context, orientation);
		divider = ContextCompat.getDrawable(context, R.drawable.bankcard_divider);
		footerCount = 0;
	}

	public ListDividerDecoration(Context context, int orientation, int dividerResId){
		super(context, orientation);
		divider = ContextCompat.getDrawable(context, dividerResId);
		paddingLeft = ResourceUtil.dip2px(context, 20.0F);
		footerCount = 1;
	}

	private void drawDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state){
		final int left = parent.getPaddingLeft() + paddingLeft;
		final int right = parent.getWidth() - parent.getPaddingRight();

		// Counts attached child views, not adapter items: with 5 children and footerCount 1,
		// dividers go under the first 4. With no children and footerCount 1 the count is -1 and
		// nothing is drawn.
		final int childCount = parent.getChildCount() - footerCount;
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// Starts at the child's bottom margin edge, where the reserved offset begins.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(canvas);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		drawDividers(c, parent, state);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 0, divider.getIntrinsicHeight());
	}
}
