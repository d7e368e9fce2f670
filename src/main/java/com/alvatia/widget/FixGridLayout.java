/*
 * Measures and places children in equal-width cells, filling rows left to right. onMeasure and
 * onLayout each work out the width, cell width and column count the same way. onLayout reuses the
 * heights measured in onMeasure, so the two must keep agreeing. Each setter stores a size and
 * requests layout. A width set in code overrides the parent's, and a set cellHeight fixes every
 * cell's height.
 */
package com.alvatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lays its children out in cells of a fixed size, left to right, wrapping to a new row when
 * the width (setScreenWidth/setLayoutWidth, else the view's own) is full. With only the width
 * given, a row holds five cells. setItemImageHeight sizes the picture at the top of each cell.
 */
public class FixGridLayout extends ViewGroup {

    private static final int DEFAULT_COLUMNS = 5;

    private int cellWidth;
    private int cellHeight;
    /**
     * 0 means unset. The width then comes from the measure spec in onMeasure and from the bounds
     * in onLayout.
     */
    private int layoutWidth;
    private int itemImageHeight;

    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCellWidth(int width) {
        cellWidth = width;
        requestLayout();
    }

    public void setCellHeight(int height) {
        cellHeight = height;
        requestLayout();
    }

    public void setScreenWidth(int width) {
        layoutWidth = width;
        requestLayout();
    }

    public void setLayoutWidth(int width) {
        setScreenWidth(width);
    }

    public void setItemHeight(int height) {
        setCellHeight(height);
    }

    public void setItemImageHeight(int height) {
        itemImageHeight = height;
        requestLayout();
    }

    private int availableWidth(int widthMeasureSpec) {
        if (layoutWidth > 0) {
            return layoutWidth;
        }
        return MeasureSpec.getSize(widthMeasureSpec);
    }

    private int cellWidth(int width) {
        // With no cell width set, five columns share the width: 720 px gives 144 px cells.
        return cellWidth > 0 ? cellWidth : width / DEFAULT_COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = availableWidth(widthMeasureSpec);
        int cw = cellWidth(width);
        // Columns are the number of whole cells that fit, at least 1. A width of 720 with 200 px
        // cells gives 3 columns and leaves 120 px empty on the right. cw is 0 only for a width
        // under 5 with no cell width set.
        int columns = cw > 0 ? Math.max(1, width / cw) : 1;
        int count = getChildCount();
        // Every row takes the height of the tallest cell, starting from cellHeight, so rows line
        // up even when the children differ.
        int rowHeight = cellHeight;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            sizePicture(child);
            // With cellHeight set, each child is exactly that tall. Otherwise it may take whatever
            // height it asks for.
            int heightSpec = cellHeight > 0 ? MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY), heightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Ceiling division: 7 children in 3 columns make 3 rows. No children make 0 rows and a
        // height of 0.
        int rows = (count + columns - 1) / columns;
        // The height comes only from the rows, and heightMeasureSpec is not consulted.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), rows * rowHeight);
    }

    private void sizePicture(View child) {
        // Applies only to a cell that is a ViewGroup whose first child is an ImageView. Other
        // cells are measured unchanged.
        if (itemImageHeight > 0 && child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0
                && ((ViewGroup) child).getChildAt(0) instanceof ImageView) {
            View picture = ((ViewGroup) child).getChildAt(0);
            ViewGroup.LayoutParams params = picture.getLayoutParams();
            // The params are rewritten only when the height differs, so repeated measure passes do
            // not keep calling setLayoutParams.
            if (params != null && params.height != itemImageHeight) {
                params.height = itemImageHeight;
                picture.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the stored width if any, else this view's own width, mirroring availableWidth in
        // onMeasure.
        int width = layoutWidth > 0 ? layoutWidth : r - l;
        int cw = cellWidth(width);
        int columns = cw > 0 ? Math.max(1, width / cw) : 1;
        int rowHeight = cellHeight;
        // Rebuilds the row height from the measured heights, matching the value onMeasure used for
        // this view's height.
        for (int i = 0; i < getChildCount(); i++) {
            rowHeight = Math.max(rowHeight, getChildAt(i).getMeasuredHeight());
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i goes to column i % columns and row i / columns. With 3 columns, child 4 sits
            // at column 1, row 1: left is cw and top is rowHeight.
            int left = (i % columns) * cw;
            int top = (i / columns) * rowHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
