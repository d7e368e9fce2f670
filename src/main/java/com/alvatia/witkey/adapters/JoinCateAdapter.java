/*
 * Feeds a list widget with category rows: setDataList swaps in a new list and notifies the widget,
 * after which getCount, getItem and getView read from that list. Each row is inflated once, its
 * views are cached in a ViewHolder stored as the view tag, and reused rows are re-bound with the
 * name, a hidden secondary label, a visible arrow image and fixed text colours.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.alvatia.witkey.model.condition.OpenCategoryItem;

import java.util.ArrayList;
import java.util.List;

public class JoinCateAdapter extends BaseAdapter {

	/**
	 * Starts empty so getCount returns 0 before setDataList is called.
	 */
	private List<OpenCategoryItem> cateList = new ArrayList<OpenCategoryItem>();
	private Context mContext;

	public JoinCateAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return cateList.size();
	}

	@Override
	public Object getItem(int position) {
		return cateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_join_cate, null);
			holder.nameTxt = (TextView) convertView
					.findViewById(R.id.item_join_cate_name);
			holder.noOpenTxt = (TextView) convertView
					.findViewById(R.id.item_join_cate_noopen);
			holder.goImg = (ImageView) convertView
					.findViewById(R.id.item_join_cate_go_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OpenCategoryItem cate = cateList.get(position);

		holder.nameTxt.setText(cate.name);

		// Visibility and colours are set on every bind, not only at inflation, so a recycled row
		// never keeps state from a previous position.
		holder.noOpenTxt.setVisibility(View.GONE);
		holder.goImg.setVisibility(View.VISIBLE);
		holder.nameTxt.setTextColor(mContext.getResources().getColor(
				R.color.text_1));
		holder.noOpenTxt.setTextColor(mContext.getResources().getColor(
				R.color.text_1));

		return convertView;
	}

	class ViewHolder {
		TextView nameTxt;
		TextView noOpenTxt;
		ImageView goImg;
	}

	/**
	 * Keeps the caller's list by reference, so later edits to it appear on the next redraw; it
	 * must not be null, since getCount calls size() on it directly.
	 */
	public void setDataList(List<OpenCategoryItem> cateList) {

		this.cateList = cateList;
		notifyDataSetChanged();
	}

}
