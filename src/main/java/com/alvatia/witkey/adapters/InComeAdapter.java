/*
 * Binds income records to rows that show the title, the payment date and a plus-signed amount,
 * reusing inflated rows through a ViewHolder kept in the row's tag.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.income.InCome;

import java.util.List;

/**
 * 收入列表ListView适配器
 */
public class InComeAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<InCome> mList;
	private LayoutInflater mInflater;

	public InComeAdapter(Context context, List<InCome> list) {
		mContext = context;
		mList = list;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Reads the list passed in directly, so changes to it show after notifyDataSetChanged.
		return mList.size();
	}

	@Override
	public InCome getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids are not stable.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call, but it is replaced by the tagged one when a row is
		// recycled.
		ViewHolder holder = new ViewHolder();
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.income_item, null);
			holder.content = (TextView) convertView.findViewById(R.id.in_content);
			holder.time = (TextView) convertView.findViewById(R.id.in_time);
			holder.amount = (TextView) convertView.findViewById(R.id.in_amount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InCome inCome = mList.get(position);
		// An empty price shows +0. Otherwise the price string gets a leading plus, so 12.50
		// becomes +12.50.
		if(StringUtils.isEmpty(inCome.getAt_price())) {
			holder.amount.setText("+0");
		} else {
			holder.amount.setText("+"+ inCome.getAt_price());
		}
		holder.content.setText(inCome.getTitle());
		// A missing payment date falls back to a fixed unknown-time label.
		if(StringUtils.isEmpty(inCome.getPayymd())) {
			holder.time.setText("未知时间");
		} else {
			holder.time.setText(inCome.getPayymd());
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView content;
		TextView time;
		TextView amount;
	}
}
