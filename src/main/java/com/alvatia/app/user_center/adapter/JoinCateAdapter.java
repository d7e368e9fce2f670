/*
 * Feeds a list of OpenCategoryItem entries into a ListView by inflating item_join_cate rows and
 * caching their child views in a ViewHolder stored as the row tag. setDataList swaps the whole
 * backing list and triggers a redraw, and getCount, getItem and getView all read that same list.
 * Rows for items whose isIn equals 1 still count toward getCount but are collapsed with GONE, so
 * only the other categories are visible.
 */
package com.alvatia.app.user_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.model.screen.OpenCategoryItem;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class JoinCateAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts empty, so getCount returns 0 before setDataList is called; setDataList replaces it by
	 * reference rather than copying it.
	 */
	private List<OpenCategoryItem> cateList = new ArrayList<OpenCategoryItem>();

	public JoinCateAdapter(Context context) {
		this.mContext = context;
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

		ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// happen only when a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_join_cate, null);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.item_join_cate_layout);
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
		OpenCategoryItem item = cateList.get(position);
		if (item.isIn == 1) {
			holder.layout.setVisibility(View.GONE);
		} else {
			holder.layout.setVisibility(View.VISIBLE);
		}
		holder.nameTxt.setText(item.name);
		// Every row hides the not-open label, shows the arrow and resets both texts to the text_1
		// color, so a recycled row carries none of these settings over from its earlier item.
		holder.noOpenTxt.setVisibility(View.GONE);
		holder.goImg.setVisibility(View.VISIBLE);
		holder.nameTxt.setTextColor(mContext.getResources().getColor(
				com.telnoren.platform.R.color.text_1));
		holder.noOpenTxt.setTextColor(mContext.getResources().getColor(
				com.telnoren.platform.R.color.text_1));
		return convertView;
	}

	public void setDataList(List<OpenCategoryItem> cateList) {
		this.cateList = cateList;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView nameTxt;
		TextView noOpenTxt;
		ImageView goImg;
		RelativeLayout layout;
	}
}
