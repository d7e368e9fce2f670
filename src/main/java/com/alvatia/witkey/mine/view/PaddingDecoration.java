/*
 * Gives every RecyclerView row except the first a fixed top gap, converted from 10dp to pixels
 * once when the decoration is built.
 */
package com.alvatia.witkey.mine.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间留出 10dp 的间距（第一项上方不留）。
 */
public class PaddingDecoration extends RecyclerView.ItemDecoration {

    private final int padding;

    public PaddingDecoration(Context context) {
        // Rounds 10dp to whole pixels: density 1.5 gives 15 + 0.5 = 15.5, cast to 15; density 2.75
        // gives 27.5 + 0.5 = 28.
        padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Row 0 and a row no longer in the adapter (position -1) keep a zero top offset.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = padding;
        }
    }
}
