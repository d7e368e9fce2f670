/*
 * Binds Category entries to rows of R.layout.item_screen_layout for a selection list in which one
 * row, chosen by position, gets a white background and the selected text color while the rest get
 * the f7 background. setClicked stores that position and redraws; setAllListData replaces the list
 * and redraws.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.alvatia.witkey.model.category.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选列表子分类
 * 
 */
public class ScreenLeftChooseAdapter extends BaseAdapter {

	private Context mContext;
	private List<Category> allCateList;
	private LayoutInflater mInflater;
	/**
	 * Holds a row position, not a category id; as an int field it starts at 0, so the first row is
	 * highlighted until setClicked is called.
	 */
	private int selectPosition;
	ViewHolder holder = null;

	public ScreenLeftChooseAdapter(Context context,
			List<Category> categoryList) {
		this.mContext = context;
		this.allCateList = categoryList;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return allCateList.size();
	}

	@Override
	public Category getItem(int position) {
		return allCateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_screen_layout, null);
			holder.layout = (RelativeLayout) view
					.findViewById(R.id.screen_item_all_layout);
			holder.titleTxt = (TextView) view
					.findViewById(R.id.item_screen_data);
			// Limits the label to a width of 6 ems in this column.
			holder.titleTxt.setMaxEms(6);
			holder.isClickImg = (ImageView) view
					.findViewById(R.id.item_screen_check);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Category c = allCateList.get(position);
		holder.titleTxt.setText(c.getName());
		// Both branches set background and text color so a recycled row does not keep the look of
		// the row it last showed.
		if(selectPosition == position){
			holder.layout.setBackgroundResource(R.color.white);
			holder.titleTxt.setTextColor(mContext.getResources().getColor(R.color.screen_list_selected));
		}else{
			holder.layout.setBackgroundResource(R.color.f7);
			holder.titleTxt.setTextColor(mContext.getResources().getColor(R.color.screen_list_unselected));
		}
		return view;
	}

	public void removeAllListData() {
		// Assigns a new empty list, leaving the caller's original list untouched.
		this.allCateList = new ArrayList<Category>();
	}

	public void setAllListData(List<Category> list) {
		this.allCateList = list;
		this.notifyDataSetChanged();
	}

	public void setClicked(int id) {
		this.selectPosition = id;
		this.notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView isClickImg;
		TextView titleTxt;
		RelativeLayout layout;
	}
}
