/*
 * Binds Category entries to rows of R.layout.item_screen_layout, marking the row whose category id
 * equals the stored id with the selected text color and a visible check image. setClicked changes
 * that id and redraws, while setId and setAllListData change state without redrawing.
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
public class ScreenRightChooseAdapter extends BaseAdapter {

	private Context mContext;
	private List<Category> allCateList;
	private LayoutInflater mInflater;
	/**
	 * Compared with Category.getId, not with the row position; with -1 no row is marked unless
	 * some category has that id.
	 */
	private int id = -1;
	ViewHolder holder = null;

	public ScreenRightChooseAdapter(Context context,
			List<Category> categoryList, int id) {
		this.mContext = context;
		this.allCateList = categoryList;
		this.id = id;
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
			holder.itemLayout = (RelativeLayout) view
					.findViewById(R.id.item_screen_layout);
			holder.titleTxt = (TextView) view
					.findViewById(R.id.item_screen_data);
			holder.titleTxt.setMaxEms(20);
			holder.isClickImg = (ImageView) view
					.findViewById(R.id.item_screen_check);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Category c = allCateList.get(position);
		// Set on every bind so a recycled row is shown regardless of its earlier visibility.
		holder.itemLayout.setVisibility(View.VISIBLE);
		holder.titleTxt.setText(c.getName());
		// With id 7, only the category whose getId returns 7 gets the check image; every other row
		// hides it, which recycled rows need.
		if (c.getId() == id) {
			holder.titleTxt.setTextColor(mContext.getResources().getColor(
					R.color.screen_list_selected));
			holder.isClickImg.setVisibility(View.VISIBLE);
		} else {
			holder.titleTxt.setTextColor(mContext.getResources().getColor(
					R.color.screen_list_unselected));
			holder.isClickImg.setVisibility(View.GONE);
		}

		return view;
	}

	public void removeAllListData() {
		this.allCateList = new ArrayList<Category>();
	}

	public void setAllListData(List<Category> list) {
		this.allCateList = list;
	}

	public void setClicked(int id) {
		this.id = id;
		this.notifyDataSetChanged();
	}

	/**
	 * Unlike setClicked, the list is not redrawn, so the new id shows only when rows are next
	 * bound.
	 */
	public void setId(int id) {
		this.id = id;
	}

	static class ViewHolder {
		ImageView isClickImg;
		TextView titleTxt;
		RelativeLayout itemLayout;
	}
}
