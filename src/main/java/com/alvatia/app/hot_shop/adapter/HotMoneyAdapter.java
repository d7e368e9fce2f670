/*
 * Adapts price entries to grid cells that show each entry's cycle. The adapter keeps the caller's
 * list object itself, so changes to it show after notifyDataSetChanged.
 */
package com.alvatia.app.hot_shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.model.hot_shop.HotShopMoneyItem;
import com.alvatia.witkey.R;

import java.util.List;

/**
 * 旺铺购买周期网格：每格显示一个周期，选中的一格高亮（HotMoneyView 负责改 checked 并刷新）。
 */
public class HotMoneyAdapter extends BaseAdapter {

    private final List<HotShopMoneyItem.PriceList> mList;
    private final LayoutInflater mInflater;

    public HotMoneyAdapter(Context context, List<HotShopMoneyItem.PriceList> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid, and getItem is then never asked for a position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public HotShopMoneyItem.PriceList getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hot_money, parent, false);
        }
        HotShopMoneyItem.PriceList item = getItem(position);
        TextView cycleText = (TextView) convertView.findViewById(R.id.item_hot_money_cycle_text);
        cycleText.setText(item.getCycle());
        // Set on every bind, so a recycled cell never keeps the highlight of the entry it showed
        // before.
        cycleText.setSelected(item.isChecked());
        return convertView;
    }
}
