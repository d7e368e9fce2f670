/*
 * Lists the user's saved items in the recommend_item row layout, showing nickname, title, date
 * with address, amount and a count text. Rows are recycled through a ViewHolder kept in the row's
 * tag. addListItems appends a page of results, and removeAllListData empties the view.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.alvatia.witkey.model.favority.MyFavority;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表ListView适配器
 */
public class MyFavorityAdapter  extends BaseAdapter{
	private Context mContext;
	private List<MyFavority> mList;
	private LayoutInflater mInflater;
	private int mPaiCount = 0;

	public MyFavorityAdapter(Context context, List<MyFavority> list) {
		mContext = context;
		mList = list;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Appends to the current mList, which is the constructor's list until removeAllListData
	 * replaces it.
	 */
	public void addListItems(List<MyFavority> list) {
		int size = list.size();
		for (int i = 0; i < size; i++) {
			mList.add(list.get(i));
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public MyFavority getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.recommend_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name_tv);
			holder.title = (TextView) convertView.findViewById(R.id.title_tv);
			holder.time = (TextView) convertView.findViewById(R.id.time_tv);
			holder.doneNum = (TextView) convertView.findViewById(R.id.done_num_tv);
			holder.leftTime = (TextView) convertView.findViewById(R.id.left_time_tv);
			// The shared layout's left-time field is hidden when the row is created. Recycled rows
			// keep it hidden because nothing shows it again.
			holder.leftTime.setVisibility(View.INVISIBLE);
			holder.amount = (TextView) convertView.findViewById(R.id.amount_tv);
			holder.status = (TextView) convertView.findViewById(R.id.status_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyFavority recommend = mList.get(position);
		holder.name.setText(recommend.getNickname());
		holder.title.setText(recommend.getTitle());
		holder.time.setText(recommend.getDatestr()+" "+recommend.getAddress());
		// Currency sign and amount sit on two lines over the rs_pay background, so an amount of
		// 200 renders as ￥ above 200.
		holder.amount.setText("￥"+"\n"+recommend.getAmount());
		// apply_num is a format string filled with the comment count.
		holder.doneNum.setText(mContext.getString(R.string.apply_num, recommend.getComment_num()));
		holder.amount.setBackgroundResource(R.drawable.rs_pay);
		return convertView;
	}
	
	static class ViewHolder {
		TextView name;
		TextView title;
		TextView doneNum;
		TextView leftTime;
		TextView amount;
		TextView time;
		TextView status;
	}

	/**
	 * 清空数据
	 */
	public void removeAllListData() {
		// Assigns a new empty list rather than clearing the old one, so the list passed to the
		// constructor keeps its contents and later addListItems calls fill the new list instead.
		mList = new ArrayList<MyFavority>();
		this.notifyDataSetChanged();
	}
}
