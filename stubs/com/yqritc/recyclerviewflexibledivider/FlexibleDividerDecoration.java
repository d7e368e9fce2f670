// Stand-in for RecyclerView-FlexibleDivider (com.yqritc:recyclerview-flexibledivider) FlexibleDividerDecoration:
// draws a solid divider of a set size and colour after each row (the last one only if asked).
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Unlike the library, this base draws only a solid colour: it takes no drawable or paint, has no
 * margin or visibility providers, and falls back to a fixed grey rather than the theme's list
 * divider.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_SIZE = 2;
    private static final int DEFAULT_COLOR = 0xFFDDDDDD;

    protected final ColorProvider mColorProvider;
    protected final int mSize;
    protected final boolean mShowLastDivider;
    private final Paint mPaint = new Paint();

    protected FlexibleDividerDecoration(Builder builder) {
        mColorProvider = builder.mColorProvider;
        mSize = builder.mSize;
        mShowLastDivider = builder.mShowLastDivider;
    }

    /** The area of the divider that follows the child. */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    /** Leaves room for the divider after the row. */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || isLastWithoutDivider(position, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, position, parent);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || isLastWithoutDivider(position, parent)) {
                continue;
            }
            mPaint.setColor(mColorProvider.dividerColor(position, parent));
            c.drawRect(getDividerBound(position, parent, child), mPaint);
        }
    }

    private boolean isLastWithoutDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Only the single last adapter position counts as last here, whereas the library also
        // handles the last row of a grid and reverse layouts.
        return !mShowLastDivider && adapter != null && position == adapter.getItemCount() - 1;
    }

    protected int getDividerSize() {
        return mSize;
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {

        protected final Context mContext;
        private ColorProvider mColorProvider = new ColorProvider() {
            @Override
            public int dividerColor(int position, RecyclerView parent) {
                return DEFAULT_COLOR;
            }
        };
        private int mSize = DEFAULT_SIZE;
        private boolean mShowLastDivider = false;

        public Builder(Context context) {
            mContext = context;
        }

        public T color(final int color) {
            return colorProvider(new ColorProvider() {
                @Override
                public int dividerColor(int position, RecyclerView parent) {
                    return color;
                }
            });
        }

        public T colorResId(int colorId) {
            return color(ContextCompat.getColor(mContext, colorId));
        }

        public T colorProvider(ColorProvider provider) {
            mColorProvider = provider;
            return (T) this;
        }

        public T size(int size) {
            mSize = size;
            return (T) this;
        }

        public T showLastDivider() {
            mShowLastDivider = true;
            return (T) this;
        }
    }
}
