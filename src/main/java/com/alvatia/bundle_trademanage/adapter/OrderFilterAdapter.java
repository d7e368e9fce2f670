/*
 * Turns a list of OrderPopListData into one-line filter labels and highlights at most one row: the
 * row at mSelectPosition, and only while its checked flag is set. A click toggles that row's flag,
 * stores its position and redraws through changeState. getView then clears the flag on each other
 * row it binds. The constructor keeps the caller's list itself, so these flag changes land in the
 * caller's objects.
 */
package com.alvatia.bundle_trademanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.bundle_trademanage.model.OrderPopListData;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class OrderFilterAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderPopListData> mFilterContents = new ArrayList<>();
    /**
     * Starts at 0, so before any click the first row is highlighted if its data arrives already
     * checked.
     */
    private int mSelectPosition = 0;

    public OrderFilterAdapter(Context context, List<OrderPopListData> filterContents) {
        mContext = context;
        mFilterContents = filterContents ;
    }

    public void changeState(int pos) {
        mSelectPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFilterContents.size();
    }

    @Override
    public Object getItem(int position) {
        return mFilterContents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's own id, which need not match its position.
        return mFilterContents.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderFilterViewHolder holder = null;
        final OrderPopListData orderPopListData = mFilterContents.get(position);

        if (convertView == null) {
            holder = new OrderFilterViewHolder();
            // Inflated without a parent, so the layout's root layout params are not applied; the
            // row is reused later through the tag holder.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_filter, null);
            holder.filterContentTextView = (TextView) convertView.findViewById(R.id.filter_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (OrderFilterViewHolder) convertView.getTag();
        }

        holder.filterContentTextView.setText(orderPopListData.getName());

        // Both tests must hold: if row 2 is clicked while unchecked, its flag becomes true and
        // mSelectPosition becomes 2, so it is highlighted; a second click sets the flag false, so
        // row 2 is drawn plain and no row is highlighted.
        if (mSelectPosition == position && orderPopListData.isChecked()) {
            orderPopListData.setChecked(true);
            holder.filterContentTextView.setBackgroundResource(R.drawable.filter_selected);
            holder.filterContentTextView.setTextColor(mContext.getResources().getColor(R.color._1B8BFF));
        } else {
            holder.filterContentTextView.setBackgroundResource(R.drawable.filter_no_select);
            holder.filterContentTextView.setTextColor(mContext.getResources().getColor(R.color.text_11));
            // Clearing the flag here keeps every bound row except the selected one unchecked,
            // which gives single selection.
            orderPopListData.setChecked(false);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderPopListData.isChecked()) {
                    orderPopListData.setChecked(false);
                } else {
                    orderPopListData.setChecked(true);
                }
                // The flag is toggled before the redraw so that getView sees the new value when it
                // rebinds the rows.
                changeState(position);
            }
        });

        return convertView;
    }

    class OrderFilterViewHolder {
        private TextView filterContentTextView;
    }

}
