/*
 * Backs a list of withdrawal records: callers append pages with addList or empty the list with
 * clearList, and both trigger a redraw. getView then binds each record's amount, state and date
 * into a recycled row.
 */
package com.alvatia.app.paymentdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.model.paymentdetails.GetMoneyListItem;
import com.alvatia.witkey.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GetMoneyListAdapter extends BaseAdapter {

	private Context mContext;
	
	/**
	 * Starts empty, and addList appends, so repeated calls add up rather than replace the list.
	 */
	private List<GetMoneyListItem> mDataList = new ArrayList<GetMoneyListItem>(0);
	
	/**
	 * The ".00" part always prints two decimals, with commas grouping by three, so 1234.5 becomes
	 * "1,234.50".
	 */
	private DecimalFormat df = new DecimalFormat("##,###,###.00");
	
	public GetMoneyListAdapter(Context context) {
		mContext = context;
	}
	
	public void addList(List<GetMoneyListItem> infoList) {
		mDataList.addAll(infoList);
		notifyDataSetChanged();
	}
	
	public void clearList() {
		mDataList.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Views are inflated and looked up only when no recycled row is supplied. The holder is
		// kept in the view's tag so reused rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
		
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_get_money_list, null);
			
			viewHolder.mMoneyText = (TextView) convertView
					.findViewById(R.id.get_money_list_item_num_text);
			viewHolder.mStateText = (TextView) convertView
					.findViewById(R.id.get_money_list_item_state_text);
			viewHolder.mTimeText = (TextView) convertView
					.findViewById(R.id.get_money_list_item_time_text);
			viewHolder.mLineView = convertView
					.findViewById(R.id.get_money_list_item_line);
		
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		GetMoneyListItem item = mDataList.get(position);
		
		viewHolder.mMoneyText.setText(df.format(item.getAmount()));
		// Any state other than the literal compared here uses conditions_title. Exactly that state
		// uses the platform text_9 color.
		if (!"失败".equals(item.getState()))
			viewHolder.mMoneyText.setTextColor(mContext.getResources().getColor(R.color.conditions_title));
		else 
			viewHolder.mMoneyText.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.text_9));
		// A state equal to the first literal is displayed as the second literal, and any other
		// state is shown unchanged.
		viewHolder.mStateText.setText("已处理".equals(item.getState()) ? "处理中" : item.getState());
		viewHolder.mTimeText.setText(item.getTimeStr("yyyy-MM-dd"));
		
		// The divider is hidden on the last row only. The else branch must reset it to VISIBLE
		// because a recycled row may still carry GONE.
		if (position == mDataList.size() - 1) {
			viewHolder.mLineView.setVisibility(View.GONE);
		} else {
			viewHolder.mLineView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public GetMoneyListItem getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView mMoneyText;
		TextView mStateText;
		TextView mTimeText;
		
		View mLineView;
	}
}
