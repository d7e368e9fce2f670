/*
 * Binds task summaries to rows of a list: the constructor keeps the caller's list by reference,
 * addListItems appends pages to it, and removeAllListData and removeItem shrink it, each ending
 * with notifyDataSetChanged so the list redraws. getView reuses rows through a ViewHolder kept in
 * the view tag and fills name, title, hosting icon, price, time, bidder count and a deadline label
 * from each item.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.clazz.NewFilterItem;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class NewRecommendListAdapter extends BaseAdapter {

	private List<NewFilterItem> mList;
	private Context context;
	/**
	 * The holder is a field rather than a local, so it is overwritten on every getView call and is
	 * only meaningful within a single bind.
	 */
	ViewHolder holder = null;

	public NewRecommendListAdapter(Context context, List<NewFilterItem> mList) {
		this.context = context;
		this.mList = mList;
	}
	


	/**
	 * 更新数据并在后面添加集合数据,不改变原集合数据
	 * 
	 * @param list
	 */
	public void addListItems(List<NewFilterItem> list) {
		// Appends into the same list object given to the constructor, so the caller's list grows
		// too.
		this.mList.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reads as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public NewFilterItem getItem(int position) {
		// Positions past the end yield null instead of throwing.
		if (position < this.mList.size())
			return this.mList.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("---getView----", "" + position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_task_layout, null);
			holder.name = (TextView) convertView.findViewById(R.id.name_tv);
			holder.title = (TextView) convertView.findViewById(R.id.title_tv);
			holder.priceContext = (TextView) convertView
					.findViewById(R.id.left_money_text);
			holder.priceTxt = (TextView) convertView
					.findViewById(R.id.left_money);
			holder.logImg = (ImageView) convertView
					.findViewById(R.id.task_state);
			holder.timeTxt = (TextView) convertView
					.findViewById(R.id.read_time);
			holder.numTxt = (TextView) convertView.findViewById(R.id.read_num);
			holder.daysTxt = (TextView) convertView
					.findViewById(R.id.read_days);
			holder.main_layout = (RelativeLayout) convertView.findViewById(R.id.main_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NewFilterItem task = mList.get(position);
		if (task == null) {
			return null;
		}
		// Items whose categoryId equals 1000017 keep their row but have its main layout hidden;
		// every other item shows it, which resets recycled rows.
		if (task.categoryId==1000017) {
			holder.main_layout.setVisibility(View.GONE);
		} else {
			holder.main_layout.setVisibility(View.VISIBLE);
		}
		holder.name.setText(task.pubNickName);
		holder.title.setText(task.title);
		
		if (task.bountyHost == 1) {
			holder.logImg.setImageResource(R.drawable.main_hosting_yes);
		} else {
			holder.logImg.setImageResource(R.drawable.main_hosting_no);
		}
		int price = task.price;
		String priceStr = "";
		// Zero or negative prices show the fixed unpriced text; otherwise the integer gets the ￥
		// prefix, so 150 is shown as ￥150.
		if (price <= 0) {
			priceStr = "暂未定价";
		} else {
			priceStr = "￥"+String.valueOf(price);
		}

		holder.priceTxt.setText(priceStr);
		holder.timeTxt.setText("" + task.pubTime);
		holder.numTxt.setText(task.workCount + " 人投标");
		// The deadline is a string: empty or "-1" makes the label INVISIBLE, keeping its space;
		// "0" shows the due-today text; any other value is shown as is, so "3" displays 3.
		if (!StringUtils.isEmpty(task.deadline)
				&& !task.deadline.equals("-1")) {

			if (task.deadline.equals("0")) {

				holder.daysTxt.setVisibility(View.VISIBLE);
				holder.daysTxt.setText("今天到期");
			} else {

				holder.daysTxt.setVisibility(View.VISIBLE);
				holder.daysTxt.setText(task.deadline);
			}

		} else {
			holder.daysTxt.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	static class ViewHolder {

		TextView name;
		TextView title;

		TextView priceTxt;
		TextView priceContext;
		ImageView logImg;
		TextView timeTxt;
		TextView numTxt;
		TextView daysTxt;
		RelativeLayout main_layout;
	}

	/**
	 * 删除数据集中的所有数据
	 */
	public void removeAllListData() {
		// Creates a fresh list when none exists, so later addListItems calls have something to
		// append to.
		if (mList == null) {
			mList = new ArrayList<NewFilterItem>();
		} else {
			mList.clear();
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * 
	 * @param id
	 *            删除指定任务ID的数据
	 */
	public void removeItem(String id) {
		int i = 0;
		for (NewFilterItem item : mList) {
			// Compares numeric task IDs, so id must parse as an int or NumberFormatException is
			// thrown; the break right after remove stops the for-each before its iterator touches
			// the modified list.
			if (item.taskId == Integer.parseInt(id)) {
				mList.remove(i);
				break;
			}
			i++;
		}
		this.notifyDataSetChanged();
	}

}
