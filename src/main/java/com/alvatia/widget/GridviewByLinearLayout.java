/*
 * Builds a grid as a vertical LinearLayout of horizontal row layouts, not an AdapterView, and
 * hands the outer layout out through getAllView(). refresh() empties every row, then walks the
 * list. It starts a new row at each multiple of numColumns and asks getView for each cell. Cells
 * made on earlier passes are kept by index and offered back as convertView. The list is held by
 * reference, so changes to it show only after refresh() or reSetList().
 */
package com.alvatia.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid made of LinearLayouts (so it can sit inside a list or scroll view and show all its
 * rows): the items are laid out numColumns to a row, spacing pixels apart. Subclasses make each
 * cell in getView(context, position, convertView); refresh() rebuilds the grid from the list,
 * handing the cells made before back as convertView.
 */
public abstract class GridviewByLinearLayout<T> {

    protected Context mContext;
    protected List<T> mDataList;
    private final int numColumns;
    private final int spacing;
    private final LinearLayout allView;
    /**
     * Holds the cell last made for each position, offered again as convertView on the next
     * refresh. It never shrinks, so cells beyond a shorter list stay here and come back if the
     * list grows.
     */
    private final List<View> cellViews = new ArrayList<View>();

    public GridviewByLinearLayout(Context context, int numColumns, int spacing) {
        this(context, null, numColumns, spacing);
    }

    public GridviewByLinearLayout(Context context, List<T> list, int numColumns) {
        this(context, list, numColumns, 0);
    }

    public GridviewByLinearLayout(Context context, List<T> list, int numColumns, int spacing) {
        this.mContext = context;
        this.mDataList = list;
        // A column count below 1 becomes 1, which keeps i % numColumns from dividing by zero.
        this.numColumns = numColumns < 1 ? 1 : numColumns;
        this.spacing = spacing;
        allView = new LinearLayout(context);
        allView.setOrientation(LinearLayout.VERTICAL);
        allView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // refresh runs here, so getView is first called while the subclass constructor has not yet
        // run its own body. With no list the grid starts empty until reSetList.
        if (list != null) {
            refresh();
        }
    }

    /** Makes (or fills, when convertView is not null) the cell of the item at position. */
    protected abstract View getView(Context mContext, int position, View convertView);

    public View getAllView() {
        return allView;
    }

    public List<T> getList() {
        return mDataList;
    }

    public T getItem(int position) {
        // There is no null or bounds check, so a null list or a bad position throws.
        return mDataList.get(position);
    }

    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /** Shows another list. */
    public void reSetList(List<T> list) {
        mDataList = list;
        refresh();
    }

    /** Lays the grid out again from the list. */
    public void refresh() {
        // Each old row is emptied first so its cells can be handed back to getView and added to
        // new rows. A view that still has a parent cannot be added again.
        for (int r = 0; r < allView.getChildCount(); r++) {
            ((ViewGroup) allView.getChildAt(r)).removeAllViews();
        }
        allView.removeAllViews();
        int count = getCount();
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // Column 0 opens a new row: with 3 columns, items 0, 3 and 6 each start one.
            int column = i % numColumns;
            if (column == 0) {
                row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only rows after the first get the top spacing, so there is no gap above the
                // grid.
                if (i > 0) {
                    rowParams.topMargin = spacing;
                }
                allView.addView(row, rowParams);
            }
            // The cell made at this index on the last refresh, or null the first time.
            View old = i < cellViews.size() ? cellViews.get(i) : null;
            View cell = getView(mContext, i, old);
            if (i < cellViews.size()) {
                cellViews.set(i, cell);
            } else {
                cellViews.add(cell);
            }
            // Width 0 with weight 1 splits each row equally among its cells.
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            if (column > 0) {
                cellParams.leftMargin = spacing;
            }
            row.addView(cell, cellParams);
        }
        // the last row keeps its cells the width of a full row's cells
        if (row != null) {
            // Example: 7 items in 3 columns leave one cell in the last row. Columns 1 and 2 get
            // empty weighted views, so the lone cell keeps a third of the width. When count is a
            // multiple of numColumns the start value is 0 and nothing is added.
            for (int column = count % numColumns; column != 0 && column < numColumns; column++) {
                LinearLayout.LayoutParams blankParams = new LinearLayout.LayoutParams(0, 0, 1f);
                blankParams.leftMargin = spacing;
                row.addView(new View(mContext), blankParams);
            }
        }
    }
}
