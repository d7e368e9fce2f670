/*
 * Supplies one centred 13dp TextView per keyword entity to whatever list or label layout uses the
 * adapter. The data list can be swapped with setData, and a null list counts as empty.
 */
package com.alvatia.witkey.plaza.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.witkey.plaza.entity.TransCenterKeywordEntity;

import java.util.List;

/**
 * The trading-centre keywords as labels of a LabelLayout: one text per keyword.
 */
public class TransCenterKeywordAdapter extends BaseAdapter {

    private Context context;

    private List<TransCenterKeywordEntity> data;

    public TransCenterKeywordAdapter(Context context, List<TransCenterKeywordEntity> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only the reference is replaced; nothing here calls notifyDataSetChanged.
     */
    public void setData(List<TransCenterKeywordEntity> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public TransCenterKeywordEntity getItem(int position) {
        // Throws for a null list or an out-of-range position; getCount keeps well-behaved callers
        // in range.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused and any other view is replaced by a new one. Gravity and
        // size are set on every call, so a reused label always ends up styled the same way.
        TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        label.setText(getItem(position).getKeyword());
        return label;
    }
}
