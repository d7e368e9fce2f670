/*
 * Feeds a RecyclerView one text cell per string in the given list. Each holder inflates
 * item_shop_limited and caches its text view, and binding sets the string at that position. The
 * list is stored as given, so changes to it show only after the caller notifies the adapter.
 */
package com.alvatia.app.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.witkey.R;

import java.util.List;

/**
 * 店铺受限项网格：每格一条受限说明（如“禁止投标”）。
 */
public class ShopLimitedRecyclerAdapter extends RecyclerView.Adapter<ShopLimitedRecyclerAdapter.LimitedViewHolder> {

    private final LayoutInflater mInflater;
    /**
     * May be null. getItemCount then reports 0, so onBindViewHolder is never asked for a position.
     */
    private final List<String> mLimits;

    public ShopLimitedRecyclerAdapter(Context context, List<String> limits) {
        mInflater = LayoutInflater.from(context);
        mLimits = limits;
    }

    @Override
    public LimitedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the cell itself, while the
        // parent still supplies the layout params.
        return new LimitedViewHolder(mInflater.inflate(R.layout.item_shop_limited, parent, false));
    }

    @Override
    public void onBindViewHolder(LimitedViewHolder holder, int position) {
        holder.limitText.setText(mLimits.get(position));
    }

    @Override
    public int getItemCount() {
        return mLimits == null ? 0 : mLimits.size();
    }

    static class LimitedViewHolder extends RecyclerView.ViewHolder {
        final TextView limitText;

        LimitedViewHolder(View itemView) {
            super(itemView);
            // Found once per holder, so binding does not search the view tree again.
            limitText = (TextView) itemView.findViewById(R.id.item_shop_limited_text);
        }
    }
}
